/*
 * Creates and opens the SQLite file behind AppDatabase and hands out its two DAOs.
 * createOpenHelper wires a RoomOpenHelper whose delegate creates or drops the cus_tag and fav_tag
 * tables and starts the invalidation tracker when the file opens. The identity text passed along
 * with it is what Room stores and checks on each open. tagDao and favTagDao each build their DAO
 * lazily, at most once per database object.
 */
package com.briderix.hang.favtags;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.briderix.hang.custag.CusTagDao;
import com.briderix.hang.custag.TagRepository;
import com.briderix.hang.fav.FavTagDao;
import com.briderix.hang.fav.FavTagDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Room database that Room.databaseBuilder loads by name. It holds the cus_tag table of custom
 * groups and the fav_tag table of liked preset lines, and hands out one DAO for each.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Both fields are volatile so that the double-checked creation below hands fully built DAOs to
     * other threads.
     */
    private volatile CusTagDao cusTagDao;
    private volatile FavTagDao_Impl favTagDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 1 is the schema version that Room checks the stored file against.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // A uid of 0 is inserted as NULL, so SQLite assigns the next key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cus_tag` (`name` TEXT NOT NULL, `content` TEXT NOT NULL, `liked` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // fav_tag has no primary key, so the same category and content can be stored
                // twice; a delete by content then removes every copy.
                db.execSQL("CREATE TABLE IF NOT EXISTS `fav_tag` (`category` TEXT NOT NULL, `content` TEXT NOT NULL)");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                // Dropping both tables discards all custom groups and liked lines.
                db.execSQL("DROP TABLE IF EXISTS `cus_tag`");
                db.execSQL("DROP TABLE IF EXISTS `fav_tag`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before tracking starts, so the tracker is initialised on this
                // opened database.
                mDatabase = db;
                // Starts tracking both tables, so the DAOs' LiveData re-run after each write.
                internalInitInvalidationTracker(db);
            }
        };
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, "cus_tag+fav_tag:1"))
                .build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only these two table names are tracked, so only LiveData built over cus_tag or fav_tag
        // refreshes after writes.
        return new InvalidationTracker(this, "cus_tag", "fav_tag");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread. Both deletes run in one transaction, so both tables are
        // emptied together or neither is.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `cus_tag`");
            db.execSQL("DELETE FROM `fav_tag`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The map is keyed by DAO class, with each DAO's list of the converters it needs.
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(CusTagDao.class, CusTagDao.getRequiredConverters());
        converters.put(FavTagDao_Impl.class, FavTagDao_Impl.getRequiredConverters());
        return converters;
    }

    @Override
    public TagRepository tagDao() {
        // Double-checked creation, as for the database itself: one DAO per database.
        if (cusTagDao == null) {
            // Both getters lock the database object, so DAO creation shares one lock.
            synchronized (this) {
                if (cusTagDao == null) {
                    cusTagDao = new CusTagDao(this);
                }
            }
        }
        return cusTagDao;
    }

    @Override
    public FavTagDao favTagDao() {
        if (favTagDao == null) {
            synchronized (this) {
                if (favTagDao == null) {
                    favTagDao = new FavTagDao_Impl(this);
                }
            }
        }
        return favTagDao;
    }
}
