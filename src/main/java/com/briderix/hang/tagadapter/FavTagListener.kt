package com.briderix.hang.tagadapter

import com.briderix.hang.bdtr.FavTag

/**
 * Callbacks for favourite-tag rows; the position passed in is the one captured when the row was
 * bound.
 */
interface FavTagListener {

    fun onCopy(tag: com.briderix.hang.bdtr.FavTag)
    fun onInsert(tag: com.briderix.hang.bdtr.FavTag)

    fun onLiked(tag: com.briderix.hang.bdtr.FavTag, position: Int)
    fun onUnliked(tag: com.briderix.hang.bdtr.FavTag, position: Int)
}
