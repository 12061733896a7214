package com.briderix.hang.bdtr

/**
 * A liked preset tag line, kept in the fav_tag table: the category it comes from and the line.
 */
data class FavTag(
    val category: String,
    val content: String,
)
