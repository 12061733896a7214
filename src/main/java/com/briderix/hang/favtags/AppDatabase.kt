/*
 * Holds one Room database file, CusTag.db, and hands out its two DAOs; callers use getDatabase,
 * which builds it once and then returns the same instance.
 */
package com.briderix.hang.favtags

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.briderix.hang.custag.TagRepository
import com.briderix.hang.fav.FavTagDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun tagDao(): TagRepository

    abstract fun favTagDao() : FavTagDao



    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // The volatile read skips the lock once the database exists, and the second check
            // inside the lock stops two racing threads from each building one.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "CusTag.db"
            ).allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
