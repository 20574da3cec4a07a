/*
 * Runs the favorites statements against the database passed in: inserts go through an entity
 * insertion adapter, the two deletes through shared compiled statements, and reads through a
 * LiveData built by the invalidation tracker. Each write wraps its statement in a transaction, and
 * the LiveData reruns its query whenever a write to favorites commits.
 */
package com.velvania.shopper.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvania.shopper.db.entity.FavoriteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the `favorites` table, in the form Room generates. Writes run in their own
 * transaction; the list is a LiveData that reloads whenever the table changes.
 */
public final class FavoriteDao_Impl extends FavoriteDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<FavoriteEntity> insertAdapter;

    /**
     * SharedSQLiteStatement keeps one compiled statement for reuse; each acquire must be matched
     * by a release, which both delete methods do in finally.
     */
    private final SharedSQLiteStatement deleteByProductIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public FavoriteDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<FavoriteEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes re-adding a stored productId overwrite its row instead of
                // failing the primary key, so inserting ["a", "a"] leaves one row.
                return "INSERT OR REPLACE INTO `favorites` (`productId`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavoriteEntity entity) {
                statement.bindString(1, entity.getProductId());
            }
        };
        this.deleteByProductIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM favorites WHERE productId = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM favorites";
            }
        };
    }

    @Override
    public void insertAll(List<FavoriteEntity> favorites) {
        database.beginTransaction();
        try {
            // All rows go in under one transaction: if any insert throws, endTransaction rolls
            // back the earlier ones; an empty list commits nothing.
            insertAdapter.insert(favorites);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByProductId(String productId) {
        final SupportSQLiteStatement _stmt = deleteByProductIdStatement.acquire();
        // A null productId binds NULL, which matches no row.
        if (productId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, productId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction ends, even when execution throws, so the next call
            // can reuse the compiled statement.
            deleteByProductIdStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<FavoriteEntity>> getAll() {
        // The query object is acquired once per LiveData and reused by every reload, so it is
        // released only in finalize below, not after the first run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favorites", 0);
        // false means the query runs outside a transaction; the Callable reruns on Room's query
        // executor while the LiveData is active and favorites has changed.
        return database.getInvalidationTracker().createLiveData(new String[]{"favorites"}, false, new Callable<List<FavoriteEntity>>() {
            @Override
            public List<FavoriteEntity> call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
                    // getCount sizes the list exactly; an empty table yields an empty list, never
                    // null.
                    final List<FavoriteEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new FavoriteEntity(_cursor.getString(_cursorIndexOfProductId)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
