package com.briderix.hang.custag

import com.briderix.hang.tags.CusTag

/**
 * Callbacks that TagAdapter sends for row actions; position is the position captured at bind time.
 */
interface TagListener {
	
	fun onCopy(tag: CusTag)
	fun onDelete(tag: CusTag, position: Int)
	fun onEdit(tag: CusTag)
	fun onIns(tag: CusTag)
	fun onLiked(tag: CusTag, position: Int)
	fun onUnliked(tag: CusTag, position: Int)
}
