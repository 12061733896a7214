/*
 * Callbacks for a tag row's like, copy and Instagram actions.
 */
package com.briderix.hang.search

interface TagActionListener {
    fun setLiked(liked: Boolean, value: String)
    fun copyTag(value: String)
    fun openInstagram(value: String)
}
