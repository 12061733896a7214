/*
 * Combines the liked CusTag rows and all FavTag rows from the database into one MediatorLiveData,
 * where each source's observer reads the other source's current value.
 */
package com.briderix.hang.taglist

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import com.briderix.hang.favtags.AppDatabase

class TagListLoader {

    fun loadMergedTags(context: Context): MediatorLiveData<List<TagItem>?> {
        val cusTags = AppDatabase.getDatabase(context).tagDao().observeLikedTags()
        val favTags = AppDatabase.getDatabase(context).favTagDao().observeAll()

        val merged = MediatorLiveData<List<TagItem>?>()

        val cusTagsSource = CusTagObserver(merged, favTags)
        // Until both sources have emitted, each emission sets the merged value to null.
        merged.addSource(cusTags, cusTagsSource)
        val favTagsSource = FavTagObserver(merged, cusTags)
        merged.addSource(favTags, favTagsSource)

        return merged
    }


}
