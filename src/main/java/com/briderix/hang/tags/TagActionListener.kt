/*
 * Callbacks through which TagsAdapter reports row deletes, un-likes and edit requests.
 */
package com.briderix.hang.tags

interface TagActionListener {
    fun onItemDeleted(position: Int)
    fun onItemLikedChanged(position: Int)
    fun onCusTagSelected(cusTag: CusTag)
}
