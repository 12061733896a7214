/*
 * Callbacks for actions on favourite-tag rows, with like and unlike also passing the row position.
 */
package com.briderix.hang.tagadapter

import com.briderix.hang.bdtr.FavTag

interface FavTagListener {

    fun onCopy(tag: FavTag)
    fun onIns(tag: FavTag)

    fun onLiked(tag: FavTag, position: Int)
    fun onUnliked(tag: FavTag, position: Int)
}
