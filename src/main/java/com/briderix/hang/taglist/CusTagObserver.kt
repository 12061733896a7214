/*
 * Rebuilds the merged tag list when the CusTag source emits, placing every CusTag item before
 * every FavTag item. While the FavTag LiveData has no value yet, the merged value is set to null
 * instead.
 */
package com.briderix.hang.taglist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.briderix.hang.bdtr.FavTag
import com.briderix.hang.tags.CusTag

class CusTagObserver(
    private val merged: MediatorLiveData<List<TagItem>?>,
    private val favTags: LiveData<List<FavTag>>
    ) : Observer<List<CusTag>> {
        override fun onChanged(value: List<CusTag>?) {
            val favTags = favTags.value

            if (favTags != null) {
                // The !! throws if the source emits a null list.
                val cusItems = value!!.map {
                    TagItem(it)
                }

                val favItems = favTags.map {
                    TagItem(it)
                }
                merged.value = cusItems + favItems
            } else {
                merged.value = null
            }
        }

    }
