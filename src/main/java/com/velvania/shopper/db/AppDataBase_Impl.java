/*
 * Implements the database in Room's generated form: the open helper creates the three data tables
 * plus Room's master table on first open, records the identity hash, and starts invalidation
 * tracking on every open. The tracker watches the same three tables that the DAOs' LiveData
 * queries name, and clearAllTables empties them together. Each DAO getter builds its
 * implementation once, on first call, and returns that same object afterwards.
 */
package com.velvania.shopper.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velvania.shopper.db.lastviewed.LastViewedProductDao;
import com.velvania.shopper.db.lastviewed.LastViewedProductDaoImpl;

/**
 * AppDataBase as Room generates it: creates the three tables on first open, tracks them for the
 * LiveData queries and hands out one instance of each DAO.
 */
public final class AppDataBase_Impl extends AppDataBase {
    /**
     * Filled lazily by the getters below; volatile so a DAO published by one thread is seen fully
     * built by another thread's unlocked null check.
     */
    private volatile LastViewedProductDao lastViewedProductDao;

    private volatile FavoriteDao favoriteDao;

    private volatile NotificationDao notificationDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries schema version 1, matching the @Database version; the two trailing
        // strings are the identity hashes RoomOpenHelper compares with the one stored in
        // room_master_table when an existing file is opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types follow the entity fields: booleans and primitive numbers become NOT
                // NULL INTEGER or REAL, strings and converted dates stay nullable, and a NULL pId
                // gets the next AUTOINCREMENT value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `last_viewed_products` (`pId` INTEGER PRIMARY KEY AUTOINCREMENT, `productId` TEXT, `title` TEXT, `currency` TEXT, `target_currency` TEXT, `pImage` TEXT, `discount_percent` INTEGER NOT NULL, `is_discount_active` TEXT, `is_display_discounted_active` TEXT, `price_not_discounted` REAL NOT NULL, `price_sell` REAL NOT NULL, `display_vat` TEXT, `favoriteExtraAreaShow` INTEGER NOT NULL, `price_buy` REAL NOT NULL, `vat` INTEGER NOT NULL, `In_stock` INTEGER NOT NULL, `is_display_product` TEXT, `can_add_cart_in_list` INTEGER NOT NULL, `variant_id` TEXT, `min_order_count` REAL NOT NULL, `category_name` TEXT, `brand` TEXT, `favoriteActive` INTEGER NOT NULL, `has_variant` TEXT, `stock` REAL NOT NULL, `stock_unit_id` TEXT, `stock_increment` REAL NOT NULL, `favorite_time` INTEGER, `createdAt` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`productId` TEXT NOT NULL, PRIMARY KEY(`productId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `date` INTEGER NOT NULL, `title` TEXT, `body` TEXT, `link` TEXT, `isRead` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash next to the new tables so later opens can check the
                // file against this schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'app_database_1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the three data tables; room_master_table stays.
                _db.execSQL("DROP TABLE IF EXISTS `last_viewed_products`");
                _db.execSQL("DROP TABLE IF EXISTS `favorites`");
                _db.execSQL("DROP TABLE IF EXISTS `notifications`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                // mDatabase is set and tracking started before the callbacks run, so a callback
                // that queries through this database finds both ready.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }
        }, "app_database_1", "app_database_1");
        // The file name comes from the configuration, which AppDataBase.getInstance fills with
        // "app_database".
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must cover every table passed to createLiveData in the DAOs, or creating
        // that LiveData fails.
        return new InvalidationTracker(this, "last_viewed_products", "favorites", "notifications");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries; the three
        // deletes share one transaction, so an exception leaves every table as it was, because
        // endTransaction rolls back without setTransactionSuccessful.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `last_viewed_products`");
            _db.execSQL("DELETE FROM `favorites`");
            _db.execSQL("DELETE FROM `notifications`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public LastViewedProductDao lastViewedProductDao() {
        // All three getters take the lock only while the field is null, and each DAO is created
        // with this database, so it shares its connection and invalidation tracker.
        if (lastViewedProductDao == null) {
            synchronized (this) {
                if (lastViewedProductDao == null) {
                    lastViewedProductDao = new LastViewedProductDaoImpl(this);
                }
            }
        }
        return lastViewedProductDao;
    }

    @Override
    public FavoriteDao favoriteDao() {
        if (favoriteDao == null) {
            synchronized (this) {
                if (favoriteDao == null) {
                    favoriteDao = new FavoriteDao_Impl(this);
                }
            }
        }
        return favoriteDao;
    }

    @Override
    public NotificationDao notificationDao() {
        if (notificationDao == null) {
            synchronized (this) {
                if (notificationDao == null) {
                    notificationDao = new NotificationDao_Impl(this);
                }
            }
        }
        return notificationDao;
    }
}
