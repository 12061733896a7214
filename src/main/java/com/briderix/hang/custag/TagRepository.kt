package com.briderix.hang.custag

import androidx.lifecycle.LiveData
import com.briderix.hang.tags.CusTag

/**
 * CusTag storage contract: LiveData streams of all and liked tags, name search and lookup, and
 * insert, update and delete.
 */
interface TagRepository {
	
	fun observeAllTags(): LiveData<List<CusTag>>
	fun observeLikedTags(): LiveData<List<CusTag>>
	fun searchTags(name: String): List<CusTag>
	fun findTag(name: String): CusTag?
	fun insertTags(vararg tag: CusTag)
	fun deleteTag(tag: CusTag)
	fun updateTags(vararg tag: CusTag)
}
