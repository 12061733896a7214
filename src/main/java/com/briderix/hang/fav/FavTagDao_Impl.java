/*
 * Reads and writes liked preset lines in fav_tag through Room statement adapters and queries.
 * Writes bind category and content to positional parameters, and insertAll and delete each commit
 * their transaction only when the statement succeeds. observeAll returns LiveData that re-reads
 * the whole table whenever the invalidation tracker reports a change to fav_tag, while
 * findByContent reads once. The blocking calls first check that they are not running inside a
 * suspending transaction.
 */
package com.briderix.hang.fav;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briderix.hang.bdtr.FavTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the fav_tag table. Each write runs inside a try/finally on the database.
 * Reads map the category and content columns to FavTag.
 */
public final class FavTagDao_Impl implements FavTagDao {
    /**
     * The one database that both adapters and all queries run against. The LiveData callable
     * reaches it through FavTagDao_Impl.this.
     */
    private final RoomDatabase database;
    /**
     * Both adapters are built once in the constructor and reuse their prepared statement on every
     * call.
     */
    private final EntityInsertionAdapter<FavTag> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<FavTag> deletionAdapter;

    public FavTagDao_Impl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<FavTag>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, FavTag tag) {
                // Parameter 1 is category and parameter 2 is content, in the order of the column
                // list in createQuery. A null is bound as SQL NULL, which the NOT NULL columns of
                // fav_tag reject, so OR ABORT makes the insert throw.
                if (tag.getCategory() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, tag.getCategory());
                }
                if (tag.getContent() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tag.getContent());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT: if a constraint on fav_tag is violated, the failing insert is rolled
                // back and an exception is thrown.
                return "INSERT OR ABORT INTO `fav_tag` (`category`,`content`) VALUES (?,?)";
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<FavTag>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, FavTag tag) {
                // Only content is bound, because the DELETE has a single placeholder.
                if (tag.getContent() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, tag.getContent());
                }
            }

            @Override
            public String createQuery() {
                // Rows match on content alone, so every row with that content is removed, whatever
                // its category. A null content matches nothing, because = NULL is never true in
                // SQL.
                return "DELETE FROM `fav_tag` WHERE `content` = ?";
            }
        };
    }

    /**
     * Returns an empty list because both columns are plain text and need no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public LiveData<List<FavTag>> observeAll() {
        // This one query object serves every re-run of call(). It is released only in finalize,
        // never after a single run.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM fav_tag", 0);
        // The LiveData recomputes whenever fav_tag changes, and call() then reads the whole table
        // again.
        return database.getInvalidationTracker().createLiveData(new String[]{"fav_tag"}, false, new Callable<List<FavTag>>() {
            @Override
            public List<FavTag> call() throws Exception {
                Cursor cursor = DBUtil.query(FavTagDao_Impl.this.database, query, false, null);
                List<FavTag> list;
                try {
                    int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    // The list is sized to the row count, so an empty table gives an empty list
                    // rather than null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // isNull is checked first so that a NULL column yields null instead of
                        // being read as a string.
                        String category = cursor.isNull(categoryIndex) ? null : cursor.getString(categoryIndex);
                        String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        list.add(new FavTag(category, content));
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
    public void insertAll(FavTag... tags) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // The finally makes endTransaction() run even when an insert throws.
        // setTransactionSuccessful() is reached only after every tag has been inserted.
        try {
            // The shared statement runs once for each element. An empty call still opens and
            // commits an empty transaction.
            insertionAdapter.insert(tags);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public FavTag findByContent(String content) {
        // IS is used instead of =, so a null argument finds rows whose content is null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM fav_tag WHERE content IS ?", 1);
        // A null argument must be bound with bindNull, because bindString takes only a non-null
        // value.
        if (content == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, content);
        }
        database.assertNotSuspendingTransaction();
        FavTag tag = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            // Only the first matching row is read. With no match the method returns null.
            if (cursor.moveToFirst()) {
                String category = cursor.isNull(categoryIndex) ? null : cursor.getString(categoryIndex);
                String tagContent = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                tag = new FavTag(category, tagContent);
            }
        } finally {
            cursor.close();
            // Unlike observeAll, this query is released right after its single use, whether or not
            // a row matched.
            query.release();
        }
        return tag;
    }

    @Override
    public void delete(FavTag tag) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // This has the same shape as insertAll: setTransactionSuccessful() is skipped if the delete
        // throws, and endTransaction() always runs.
        try {
            // handle binds the tag's content and runs the DELETE; the count of removed rows that
            // it returns is not used.
            deletionAdapter.handle(tag);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
