/*
 * Counterpart of the CusTag-side observer for FavTag emissions. It reads the latest CusTag list
 * from its LiveData and, if present, sets the merged value to the CusTag items followed by the new
 * FavTag items; otherwise it sets null.
 */
package com.briderix.hang.taglist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.briderix.hang.bdtr.FavTag
import com.briderix.hang.tags.CusTag

class FavTagObserver(
    private val merged: MediatorLiveData<List<TagItem>?>,
    private val cusTags: LiveData<List<CusTag>>
) : Observer<List<FavTag>> {

    override fun onChanged(value: List<FavTag>?) {
        val cusTags = cusTags.value

        if (cusTags != null) {
            val cusItems = cusTags.map {
                TagItem(it)
            }

            val favItems = value!!.map {
                TagItem(it)
            }
            merged.value = cusItems + favItems
        } else {
            merged.value = null
        }
    }
}
