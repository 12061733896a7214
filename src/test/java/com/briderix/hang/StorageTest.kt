/*
 * Exercises the Room DAOs for custom tag groups and liked preset lines directly, then the merge
 * behind the favourites list. That list has liked groups first, then liked preset lines, and stays
 * null until both LiveData sources hold a value.
 */
package com.briderix.hang

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.briderix.hang.bdtr.FavTag
import com.briderix.hang.taglist.CusTagObserver
import com.briderix.hang.taglist.TagItem
import com.briderix.hang.taglist.TagListLoader
import com.briderix.hang.tags.CusTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StorageTest : AppTest() {

    @Test
    fun customGroupRoundTrip() {
        val dao = db.tagDao()
        dao.insertTags(CusTag("Summer", "#sun #beach #sea", false))
        val group = dao.findTag("Summer")!!
        assertNotEquals(0, group.uid)
        // searchTags takes a LIKE pattern, so callers add the % wildcards: %beach% finds #sun
        // #beach #sea, while a bare beach would need the whole content to equal it.
        assertEquals(listOf(group), dao.searchTags("%beach%"))
        assertEquals(emptyList<CusTag>(), dao.searchTags("beach"))

        dao.updateTags(group.apply { liked = true })
        val liked = dao.observeLikedTags().valueWhen { !it.isNullOrEmpty() }!!
        assertEquals(group.uid, liked.single().uid)

        dao.deleteTag(group)
        assertNull(dao.findTag("Summer"))
    }

    @Test
    fun presetLikeRoundTrip() {
        val dao = db.favTagDao()
        dao.insertAll(FavTag("Love", "#love #heart"))
        assertEquals(FavTag("Love", "#love #heart"), dao.findByContent("#love #heart"))
        // Removing a FavTag with the same content but another category still deletes the row, so
        // the match is on content alone.
        dao.delete(FavTag("Other", "#love #heart"))
        assertNull(dao.findByContent("#love #heart"))
    }

    @Test
    fun favoriteListHasLikedGroupsBeforePresetLines() {
        db.tagDao().insertTags(CusTag("Liked", "#a", true), CusTag("Plain", "#b", false))
        db.favTagDao().insertAll(FavTag("Food", "#food"))
        val merged = TagListLoader().loadMergedTags(app).valueWhen { it != null }!!
        // Plain is not liked and stays out; a group maps to its name and a preset line to the
        // FavTag itself, which gives Liked and then Food.
        assertEquals(listOf("Liked", FavTag("Food", "#food")), merged.map { (it.data as? CusTag)?.name ?: it.data })
    }

    @Test
    fun mergedListIsNullUntilBothSourcesHaveLoaded() {
        val merged = MediatorLiveData<List<TagItem>?>()
        val favTags = MutableLiveData<List<FavTag>>()
        val observer = CusTagObserver(merged, favTags)
        observer.onChanged(listOf(CusTag("A", "#a", true)))
        // favTags has never been set, so a change to the groups alone yields no merged list yet.
        assertNull(merged.value)
        favTags.value = emptyList()
        observer.onChanged(listOf(CusTag("A", "#a", true)))
        assertEquals(1, merged.value!!.size)
    }
}
