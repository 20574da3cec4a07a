/*
 * Runs the notification statements against the given database: insert, update and delete go
 * through adapters whose binds share bindColumns and bindId, and both reads map cursor rows in
 * read. Every write runs in its own transaction. getAll queries once on the calling thread, while
 * getNotifications wraps the same SELECT_ALL query in a LiveData that reloads after each committed
 * change to notifications.
 */
package com.velvania.shopper.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvania.shopper.db.entity.NotificationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the `notifications` table, in the form Room generates. Rows are read newest
 * first; a null id on insert lets the database pick the next one.
 */
public final class NotificationDao_Impl extends NotificationDao {
    /**
     * Shared by both reads so they return the same order; with dates 3000 and 1000 the 3000 row
     * comes first, and rows with equal dates have no set order.
     */
    private static final String SELECT_ALL = "SELECT * FROM notifications ORDER BY date DESC";

    private final RoomDatabase database;

    private final EntityInsertionAdapter<NotificationEntity> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<NotificationEntity> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<NotificationEntity> updateAdapter;

    public NotificationDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<NotificationEntity>(database) {
            @Override
            public String createQuery() {
                // Columns are bound 1 to 6 by bindColumns in this order; with a null id SQLite
                // assigns the next AUTOINCREMENT value, while an existing id replaces that row.
                return "INSERT OR REPLACE INTO `notifications` (`id`,`date`,`title`,`body`,`link`,`isRead`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationEntity entity) {
                bindColumns(statement, entity);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<NotificationEntity>(database) {
            @Override
            public String createQuery() {
                // A null id binds NULL, and id = NULL matches no row, so deleting an entity that
                // was never stored removes nothing.
                return "DELETE FROM `notifications` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationEntity entity) {
                bindId(statement, 1, entity);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<NotificationEntity>(database) {
            @Override
            public String createQuery() {
                // Parameters 1 to 6 are the SET values from bindColumns and 7 is the WHERE id, so
                // the id is written back unchanged; OR ABORT makes a constraint failure throw and
                // undo this statement.
                return "UPDATE OR ABORT `notifications` SET `id` = ?,`date` = ?,`title` = ?,`body` = ?,`link` = ?,`isRead` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationEntity entity) {
                bindColumns(statement, entity);
                bindId(statement, 7, entity);
            }
        };
    }

    /**
     * Shared by all three adapters, so a null id is bound as NULL the same way in insert, update
     * and delete.
     */
    private static void bindId(SupportSQLiteStatement statement, int index, NotificationEntity entity) {
        if (entity.getId() == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, entity.getId());
        }
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static void bindColumns(SupportSQLiteStatement statement, NotificationEntity entity) {
        bindId(statement, 1, entity);
        statement.bindLong(2, entity.getDate());
        bindText(statement, 3, entity.getTitle());
        bindText(statement, 4, entity.getBody());
        bindText(statement, 5, entity.getLink());
        // isRead is stored as 1 or 0; read turns any nonzero value back into true.
        statement.bindLong(6, entity.isRead() ? 1 : 0);
    }

    @Override
    public long insert(NotificationEntity notification) {
        database.beginTransaction();
        try {
            // Returns the rowid SQLite reports for the inserted row, which for this INTEGER
            // PRIMARY KEY table is the id.
            long _result = insertAdapter.insertAndReturnId(notification);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(NotificationEntity notification) {
        database.beginTransaction();
        try {
            // An entity whose id matches no row updates nothing and returns normally.
            updateAdapter.handle(notification);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(NotificationEntity notification) {
        database.beginTransaction();
        try {
            deleteAdapter.handle(notification);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<NotificationEntity> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_ALL, 0);
        try {
            return read(_statement);
        } finally {
            // Released in finally once read finishes, since this query object serves one call
            // only.
            _statement.release();
        }
    }

    @Override
    public LiveData<List<NotificationEntity>> getNotifications() {
        // Unlike in getAll, this query object lives as long as the LiveData's Callable and is
        // released in its finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_ALL, 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"notifications"}, false, new Callable<List<NotificationEntity>>() {
            @Override
            public List<NotificationEntity> call() {
                return read(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    private List<NotificationEntity> read(RoomSQLiteQuery statement) {
        final Cursor _cursor = database.query(statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
            final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
            final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("isRead");
            final List<NotificationEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL id becomes a null Integer rather than 0; a row (5, 2000, "Hi", NULL,
                // NULL, 1) becomes NotificationEntity(5, 2000, "Hi", null, null, true).
                _result.add(new NotificationEntity(
                        _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId),
                        _cursor.getLong(_cursorIndexOfDate),
                        _cursor.getString(_cursorIndexOfTitle),
                        _cursor.getString(_cursorIndexOfBody),
                        _cursor.getString(_cursorIndexOfLink),
                        _cursor.getInt(_cursorIndexOfIsRead) != 0));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
