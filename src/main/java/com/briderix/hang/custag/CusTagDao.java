/*
 * Implements TagRepository over the Room table cus_tag using hand-written adapters and queries.
 * The constructor builds three prepared-statement adapters (insert, delete by uid, update by uid),
 * and the write methods run them inside a transaction. Reads build a RoomSQLiteQuery and map each
 * cursor row to a CusTag with name, content, liked and uid. The two observe methods give a
 * Callable to the invalidation tracker, so the returned LiveData re-runs the query when cus_tag
 * changes. The write methods and the two blocking reads call assertNotSuspendingTransaction first.
 */
package com.briderix.hang.custag;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briderix.hang.tags.CusTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CusTagDao implements TagRepository {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CusTag> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<CusTag> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<CusTag> updateAdapter;

    public CusTagDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<CusTag>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CusTag tag) {
                // Nullable strings need bindNull. Placeholders are 1-based and follow the column
                // order in createQuery.
                if (tag.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, tag.getName());
                }
                if (tag.getContent() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tag.getContent());
                }
                // liked is stored as an integer: true becomes 1 and false becomes 0.
                statement.bindLong(3, tag.getLiked() ? 1 : 0);
                statement.bindLong(4, tag.getUid());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns a uid of 0 into NULL, while any other uid is inserted as
                // given (for example, uid 0 binds as NULL and uid 7 stays 7). OR ABORT makes a
                // constraint conflict throw instead of being ignored.
                return "INSERT OR ABORT INTO `cus_tag` (`name`,`content`,`liked`,`uid`) VALUES (?,?,?,nullif(?, 0))";
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<CusTag>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CusTag tag) {
                // Only uid is bound, so the delete matches on uid alone and the tag's other fields
                // have no effect.
                statement.bindLong(1, tag.getUid());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `cus_tag` WHERE `uid` = ?";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<CusTag>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CusTag tag) {
                if (tag.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, tag.getName());
                }
                if (tag.getContent() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tag.getContent());
                }
                statement.bindLong(3, tag.getLiked() ? 1 : 0);
                // uid is bound twice: placeholder 4 rewrites the column and placeholder 5 selects
                // the row, both with the same value, so a row's uid never changes. A tag whose uid
                // matches no row updates nothing.
                statement.bindLong(4, tag.getUid());
                statement.bindLong(5, tag.getUid());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `cus_tag` SET `name` = ?,`content` = ?,`liked` = ?,`uid` = ? WHERE `uid` = ?";
            }
        };
    }

    /**
     * Returns the Room type converters this DAO needs, which is none, since every column maps to
     * String, boolean or int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public LiveData<List<CusTag>> observeAllTags() {
        // The query is acquired once and reused on every re-run of the Callable, so call() must
        // not release it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cus_tag", 0);
        // false marks the LiveData as non-transactional. The tracker re-runs call() whenever a
        // write invalidates cus_tag.
        return database.getInvalidationTracker().createLiveData(new String[]{"cus_tag"}, false, new Callable<List<CusTag>>() {
            @Override
            public List<CusTag> call() throws Exception {
                Cursor cursor = DBUtil.query(CusTagDao.this.database, query, false, null);
                List<CusTag> list;
                try {
                    // Column positions are looked up by name on each run, so the mapping does not
                    // depend on SELECT * order. A missing column throws.
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    // The list is sized by getCount(). An empty table gives an empty list, never
                    // null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        // Any nonzero stored value reads as liked.
                        boolean liked = cursor.getInt(likedIndex) != 0;
                        CusTag tag = new CusTag(name, content, liked);
                        // uid is not a constructor argument, so it is set afterwards.
                        tag.setUid(cursor.getInt(uidIndex));
                        list.add(tag);
                    }
                } finally {
                    // Only the cursor is closed here, because the query serves later runs.
                    cursor.close();
                }
                return list;
            }

            // frees the query when the callable is collected
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void insertTags(CusTag... tags) {
        // Throws if called inside a suspending transaction, since these blocking writes would
        // conflict with it.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // endTransaction() runs even if an insert throws. setTransactionSuccessful() is reached only
        // after all tags have been inserted.
        try {
            // An empty tags array inserts nothing but still commits.
            insertionAdapter.insert(tags);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<CusTag> searchTags(String contentLike) {
        // contentLike is used as a LIKE pattern as given, so the caller supplies any wildcards.
        // For example, "%red%" matches content containing red, while "red" matches only content
        // equal to it, case-insensitively for ASCII.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cus_tag WHERE content LIKE ?", 1);
        // A null pattern binds NULL. LIKE NULL is never true, so the result is empty.
        if (contentLike == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, contentLike);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<CusTag> list;
        try {
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                boolean liked = cursor.getInt(likedIndex) != 0;
                CusTag tag = new CusTag(name, content, liked);
                tag.setUid(cursor.getInt(uidIndex));
                list.add(tag);
            }
        } finally {
            cursor.close();
            // This query is used only once, so it is released right after the cursor closes,
            // unlike the observe queries.
            query.release();
        }
        return list;
    }

    @Override
    public CusTag findTag(String name) {
        // IS also matches NULL, unlike =, so findTag(null) returns a tag whose name is NULL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cus_tag WHERE name IS ?", 1);
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        database.assertNotSuspendingTransaction();
        CusTag tag = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            // Only the first row is read. No match returns null, and when several rows share a
            // name, SQLite decides which one comes first.
            if (cursor.moveToFirst()) {
                String tagName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                boolean liked = cursor.getInt(likedIndex) != 0;
                tag = new CusTag(tagName, content, liked);
                tag.setUid(cursor.getInt(uidIndex));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return tag;
    }

    @Override
    public LiveData<List<CusTag>> observeLikedTags() {
        // Uses the same LiveData setup as observeAllTags. Only rows stored as exactly 1 match
        // here, even though call() treats any nonzero value as liked.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cus_tag WHERE liked = 1", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"cus_tag"}, false, new Callable<List<CusTag>>() {
            @Override
            public List<CusTag> call() throws Exception {
                Cursor cursor = DBUtil.query(CusTagDao.this.database, query, false, null);
                List<CusTag> list;
                try {
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        boolean liked = cursor.getInt(likedIndex) != 0;
                        CusTag tag = new CusTag(name, content, liked);
                        tag.setUid(cursor.getInt(uidIndex));
                        list.add(tag);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            // frees the query when the callable is collected
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void deleteTag(CusTag cusTag) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Same try/finally shape as the insert. setTransactionSuccessful() is skipped if the delete throws.
            deletionAdapter.handle(cusTag);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Each tag is matched by uid. A tag with no matching row changes nothing and does not fail the
     * batch.
     */
    @Override
    public void updateTags(CusTag... tags) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All tags go through one call inside the transaction. If any update throws,
            // setTransactionSuccessful() is skipped for the whole batch.
            updateAdapter.handleMultiple(tags);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
