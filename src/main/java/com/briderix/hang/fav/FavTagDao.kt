/*
 * Room data access for FavTag rows: a live list of all rows, bulk insert, single delete and a
 * lookup by name.
 */
package com.briderix.hang.fav

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.briderix.hang.bdtr.FavTag

@Dao
interface FavTagDao {

    @Query("SELECT * FROM FavTag")
    fun observeAll(): LiveData<List<FavTag>>

    @Insert
    fun insertAll(vararg tags: FavTag)

    @Delete
    fun delete(tag: FavTag)

    /**
     * LIKE treats the argument as a pattern, so % or _ act as wildcards; returns null when nothing
     * matches.
     */
    @Query("SELECT * FROM FavTag WHERE name LIKE :name")
    fun findByContent(name: String): FavTag?

}
