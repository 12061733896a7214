package com.briderix.hang.fav

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.briderix.hang.bdtr.FavTag

@Dao
interface FavTagDao {

    @Query("SELECT * FROM FavTag")
    fun observeAll(): LiveData<List<FavTag>>

    @Insert
    fun insertAll(vararg users: FavTag)

    @Update
    fun update(tag: FavTag)

    /**
     * LIKE treats % and _ in the name as wildcards and, in SQLite, ignores ASCII case.
     */
    @Query("SELECT * FROM FavTag WHERE name LIKE :name")
    fun findByName(name: String): FavTag?

}
