package com.briderix.hang.taglist

/**
 * One row of a mixed list: data is a CusTag or a FavTag.
 */
data class TagItem(val data: Any)
