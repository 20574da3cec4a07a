/*
 * Stores and reads recently viewed products in the SQLite table last_viewed_products through Room,
 * mapping each row to and from CartItemEntity. The constructor builds reusable statements for
 * insert-or-replace, delete by pId, full-row update by pId and delete-all, and each write method
 * wraps its statement in a database transaction. Each read opens a cursor, looks up column indexes
 * by name and copies every column into the 29-argument CartItemEntity constructor, with one
 * TimestampConverter turning the two date columns into Long values and back. getLastViewedProducts
 * returns LiveData that queries again whenever the table is invalidated, while getOldestProduct,
 * getPidByProductId and getProductCount run their query once, synchronously, on the calling
 * thread.
 */
package com.velvania.shopper.db.lastviewed;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvania.shopper.util.TimestampConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Implements the abstract LastViewedProductDao against one RoomDatabase; every statement and query
 * below targets only the last_viewed_products table.
 */
public final class LastViewedProductDaoImpl extends LastViewedProductDao {
    /**
     * Shared by all adapters and statements; it supplies transactions, the query executor and the
     * invalidation tracker that getLastViewedProducts listens to.
     */
    private final RoomDatabase database;

    /**
     * Reused for every insert call; it compiles the INSERT OR REPLACE query and fills its 29
     * placeholders from one entity.
     */
    private final EntityInsertionAdapter<CartItemEntity> insertAdapter;

    /**
     * Reused for every delete call; only the entity's pId reaches the statement.
     */
    private final EntityDeletionOrUpdateAdapter<CartItemEntity> deleteAdapter;

    /**
     * Reused for every update call; it rewrites all 29 columns of the row whose pId matches the
     * entity's pId.
     */
    private final EntityDeletionOrUpdateAdapter<CartItemEntity> updateAdapter;

    /**
     * Compiled once and handed out through acquire and release in deleteAll, so repeated calls do
     * not prepare the SQL again.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * The same converter turns Dates into Longs when binding in both adapters and turns Longs back
     * into Dates when reading, so the two directions must stay inverse to each other for round
     * trips to hold.
     */
    private final TimestampConverter timestampConverter = new TimestampConverter();

    public LastViewedProductDaoImpl(RoomDatabase database) {
        this.database = database;
        // The insert binder below fills positions 1 to 29 in exactly the column order of this
        // query; adding or moving a column means changing this query, both bind methods and both
        // cursor readers together.
        this.insertAdapter = new EntityInsertionAdapter<CartItemEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means that when a new row would break a uniqueness constraint, SQLite
                // first deletes the conflicting row and then inserts this one instead of failing.
                return "INSERT OR REPLACE INTO `last_viewed_products`(`pId`,`productId`,`title`,`currency`,`target_currency`,`pImage`,`discount_percent`,`is_discount_active`,`is_display_discounted_active`,`price_not_discounted`,`price_sell`,`display_vat`,`favoriteExtraAreaShow`,`price_buy`,`vat`,`In_stock`,`is_display_product`,`can_add_cart_in_list`,`variant_id`,`min_order_count`,`category_name`,`brand`,`favoriteActive`,`has_variant`,`stock`,`stock_unit_id`,`stock_increment`,`favorite_time`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CartItemEntity entity) {
                // Nullable fields such as pId and the String columns get an explicit bindNull,
                // because binding a null value directly is not allowed by the statement API.
                if (entity.getPId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getPId());
                }
                if (entity.getProductId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getProductId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getCurrency() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCurrency());
                }
                if (entity.getTargetCurrency() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTargetCurrency());
                }
                if (entity.getPImage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPImage());
                }
                // Primitive int and double fields are bound without a null check because they
                // cannot be null on the entity.
                statement.bindLong(7, entity.getDiscountPercent());
                if (entity.getIsDiscountActive() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getIsDiscountActive());
                }
                if (entity.getIsDisplayDiscountedActive() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getIsDisplayDiscountedActive());
                }
                statement.bindDouble(10, entity.getPriceNotDiscounted());
                statement.bindDouble(11, entity.getPriceSell());
                if (entity.getDisplayVat() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getDisplayVat());
                }
                // Booleans are stored as the integers 1 and 0; the readers turn them back with !=
                // 0, so any nonzero stored value reads as true.
                final int _tmp = entity.isFavoriteExtraAreaShow() ? 1 : 0;
                statement.bindLong(13, _tmp);
                statement.bindDouble(14, entity.getPriceBuy());
                statement.bindLong(15, entity.getVat());
                final int _tmp_1 = entity.isInStock() ? 1 : 0;
                statement.bindLong(16, _tmp_1);
                if (entity.getIsDisplayProduct() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getIsDisplayProduct());
                }
                final int _tmp_2 = entity.isCanAddCartInList() ? 1 : 0;
                statement.bindLong(18, _tmp_2);
                if (entity.getVariantId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getVariantId());
                }
                statement.bindDouble(20, entity.getMinOrderCount());
                if (entity.getCategoryName() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getCategoryName());
                }
                if (entity.getBrand() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getBrand());
                }
                final int _tmp_3 = entity.isFavoriteActive() ? 1 : 0;
                statement.bindLong(23, _tmp_3);
                if (entity.getHasVariant() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getHasVariant());
                }
                statement.bindDouble(25, entity.getStock());
                if (entity.getStockUnitId() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getStockUnitId());
                }
                statement.bindDouble(27, entity.getStockIncrement());
                // The Date is converted first, and the column gets SQL NULL whenever the converter
                // returns null, so a missing favorite time survives the round trip as null rather
                // than as a number.
                final Long _tmp_4 = timestampConverter.dateToTimestamp(entity.getFavoriteTime());
                if (_tmp_4 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, _tmp_4);
                }
                // createdAt is the ordering key for getLastViewedProducts and getOldestProduct, so
                // the value bound here decides where the row appears in both.
                final Long _tmp_5 = timestampConverter.dateToTimestamp(entity.getCreatedAt());
                if (_tmp_5 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, _tmp_5);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CartItemEntity>(database) {
            @Override
            public String createQuery() {
                // Rows are matched only by pId and every other field of the entity is ignored; a
                // null pId binds NULL, and in SQL `pId = NULL` is never true, so such a delete
                // removes nothing.
                return "DELETE FROM `last_viewed_products` WHERE `pId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CartItemEntity entity) {
                if (entity.getPId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getPId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CartItemEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort just this statement; pId appears
                // both in SET at position 1 and in WHERE at position 30, so the binder must supply
                // it twice.
                return "UPDATE OR ABORT `last_viewed_products` SET `pId` = ?,`productId` = ?,`title` = ?,`currency` = ?,`target_currency` = ?,`pImage` = ?,`discount_percent` = ?,`is_discount_active` = ?,`is_display_discounted_active` = ?,`price_not_discounted` = ?,`price_sell` = ?,`display_vat` = ?,`favoriteExtraAreaShow` = ?,`price_buy` = ?,`vat` = ?,`In_stock` = ?,`is_display_product` = ?,`can_add_cart_in_list` = ?,`variant_id` = ?,`min_order_count` = ?,`category_name` = ?,`brand` = ?,`favoriteActive` = ?,`has_variant` = ?,`stock` = ?,`stock_unit_id` = ?,`stock_increment` = ?,`favorite_time` = ?,`createdAt` = ? WHERE `pId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CartItemEntity entity) {
                // Positions 1 to 29 mirror the insert binder exactly; only the extra WHERE
                // argument at position 30 differs.
                if (entity.getPId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getPId());
                }
                if (entity.getProductId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getProductId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getCurrency() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCurrency());
                }
                if (entity.getTargetCurrency() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTargetCurrency());
                }
                if (entity.getPImage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPImage());
                }
                statement.bindLong(7, entity.getDiscountPercent());
                if (entity.getIsDiscountActive() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getIsDiscountActive());
                }
                if (entity.getIsDisplayDiscountedActive() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getIsDisplayDiscountedActive());
                }
                statement.bindDouble(10, entity.getPriceNotDiscounted());
                statement.bindDouble(11, entity.getPriceSell());
                if (entity.getDisplayVat() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getDisplayVat());
                }
                final int _tmp = entity.isFavoriteExtraAreaShow() ? 1 : 0;
                statement.bindLong(13, _tmp);
                statement.bindDouble(14, entity.getPriceBuy());
                statement.bindLong(15, entity.getVat());
                final int _tmp_1 = entity.isInStock() ? 1 : 0;
                statement.bindLong(16, _tmp_1);
                if (entity.getIsDisplayProduct() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getIsDisplayProduct());
                }
                final int _tmp_2 = entity.isCanAddCartInList() ? 1 : 0;
                statement.bindLong(18, _tmp_2);
                if (entity.getVariantId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getVariantId());
                }
                statement.bindDouble(20, entity.getMinOrderCount());
                if (entity.getCategoryName() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getCategoryName());
                }
                if (entity.getBrand() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getBrand());
                }
                final int _tmp_3 = entity.isFavoriteActive() ? 1 : 0;
                statement.bindLong(23, _tmp_3);
                if (entity.getHasVariant() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getHasVariant());
                }
                statement.bindDouble(25, entity.getStock());
                if (entity.getStockUnitId() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getStockUnitId());
                }
                statement.bindDouble(27, entity.getStockIncrement());
                final Long _tmp_4 = timestampConverter.dateToTimestamp(entity.getFavoriteTime());
                if (_tmp_4 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, _tmp_4);
                }
                final Long _tmp_5 = timestampConverter.dateToTimestamp(entity.getCreatedAt());
                if (_tmp_5 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, _tmp_5);
                }
                // The WHERE key is bound last; a null pId matches no row, so update then reports 0
                // changed rows.
                if (entity.getPId() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindLong(30, entity.getPId());
                }
            }
        };
        // Statement for updating createdAt by productId; the instance is not kept.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE last_viewed_products SET createdAt = ? WHERE productId =?";
            }
        };
        // A single unconditional DELETE that clears every row of the table in one statement.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "Delete from last_viewed_products";
            }
        };
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction starts and released in finally, so it
        // goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
            // delete back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<CartItemEntity>> getLastViewedProducts() {
        // Newest first; SQLite sorts NULL below every value, so with DESC any rows whose createdAt
        // is NULL come last.
        final String _sql = "SELECT * FROM last_viewed_products ORDER BY createdAt DESC";
        // The query has no arguments, hence 0 bind slots; it is reused by every recomputation of
        // the LiveData and released only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // ComputableLiveData runs compute on the database's query executor when the LiveData
        // becomes active and again after each invalidate call, delivering each result as a new
        // list.
        return new ComputableLiveData<List<CartItemEntity>>(database.getQueryExecutor()) {
            // Kept as a field so the observer stays strongly reachable for as long as this
            // LiveData object is, since the tracker holds it only weakly.
            private InvalidationTracker.Observer observer;

            @Override
            protected List<CartItemEntity> compute() {
                // The observer is created and registered on the first compute only; later runs
                // reuse it, so one LiveData never registers twice.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("last_viewed_products") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Any write that touches last_viewed_products, such as insert or
                            // deleteAll, ends up here and schedules a fresh compute, so observers
                            // receive the updated list.
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                // A new cursor is opened on every recomputation and closed in finally, even when
                // mapping a row throws.
                final Cursor _cursor = database.query(_statement);
                try {
                    // Column indexes are resolved by name once per query rather than per row;
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                    // from the result.
                    final int _cursorIndexOfPId = _cursor.getColumnIndexOrThrow("pId");
                    final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
                    final int _cursorIndexOfTargetCurrency = _cursor.getColumnIndexOrThrow("target_currency");
                    final int _cursorIndexOfPImage = _cursor.getColumnIndexOrThrow("pImage");
                    final int _cursorIndexOfDiscountPercent = _cursor.getColumnIndexOrThrow("discount_percent");
                    final int _cursorIndexOfIsDiscountActive = _cursor.getColumnIndexOrThrow("is_discount_active");
                    final int _cursorIndexOfIsDisplayDiscountedActive = _cursor.getColumnIndexOrThrow("is_display_discounted_active");
                    final int _cursorIndexOfPriceNotDiscounted = _cursor.getColumnIndexOrThrow("price_not_discounted");
                    final int _cursorIndexOfPriceSell = _cursor.getColumnIndexOrThrow("price_sell");
                    final int _cursorIndexOfDisplayVat = _cursor.getColumnIndexOrThrow("display_vat");
                    final int _cursorIndexOfFavoriteExtraAreaShow = _cursor.getColumnIndexOrThrow("favoriteExtraAreaShow");
                    final int _cursorIndexOfPriceBuy = _cursor.getColumnIndexOrThrow("price_buy");
                    final int _cursorIndexOfVat = _cursor.getColumnIndexOrThrow("vat");
                    final int _cursorIndexOfInStock = _cursor.getColumnIndexOrThrow("In_stock");
                    final int _cursorIndexOfIsDisplayProduct = _cursor.getColumnIndexOrThrow("is_display_product");
                    final int _cursorIndexOfCanAddCartInList = _cursor.getColumnIndexOrThrow("can_add_cart_in_list");
                    final int _cursorIndexOfVariantId = _cursor.getColumnIndexOrThrow("variant_id");
                    final int _cursorIndexOfMinOrderCount = _cursor.getColumnIndexOrThrow("min_order_count");
                    final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("category_name");
                    final int _cursorIndexOfBrand = _cursor.getColumnIndexOrThrow("brand");
                    final int _cursorIndexOfFavoriteActive = _cursor.getColumnIndexOrThrow("favoriteActive");
                    final int _cursorIndexOfHasVariant = _cursor.getColumnIndexOrThrow("has_variant");
                    final int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
                    final int _cursorIndexOfStockUnitId = _cursor.getColumnIndexOrThrow("stock_unit_id");
                    final int _cursorIndexOfStockIncrement = _cursor.getColumnIndexOrThrow("stock_increment");
                    final int _cursorIndexOfFavoriteTime = _cursor.getColumnIndexOrThrow("favorite_time");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
                    // Presizing with the row count avoids regrowing the list while rows are added.
                    final List<CartItemEntity> _result = new ArrayList<CartItemEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CartItemEntity _item;
                        final Integer _tmpPId;
                        // pId is the only number read through an isNull check, so a NULL key comes
                        // back as a null Integer instead of a number.
                        if (_cursor.isNull(_cursorIndexOfPId)) {
                            _tmpPId = null;
                        } else {
                            _tmpPId = _cursor.getInt(_cursorIndexOfPId);
                        }
                        final String _tmpProductId;
                        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpCurrency;
                        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                        final String _tmpTargetCurrency;
                        _tmpTargetCurrency = _cursor.getString(_cursorIndexOfTargetCurrency);
                        final String _tmpPImage;
                        _tmpPImage = _cursor.getString(_cursorIndexOfPImage);
                        final int _tmpDiscountPercent;
                        _tmpDiscountPercent = _cursor.getInt(_cursorIndexOfDiscountPercent);
                        final String _tmpIsDiscountActive;
                        _tmpIsDiscountActive = _cursor.getString(_cursorIndexOfIsDiscountActive);
                        final String _tmpIsDisplayDiscountedActive;
                        _tmpIsDisplayDiscountedActive = _cursor.getString(_cursorIndexOfIsDisplayDiscountedActive);
                        final double _tmpPriceNotDiscounted;
                        _tmpPriceNotDiscounted = _cursor.getDouble(_cursorIndexOfPriceNotDiscounted);
                        final double _tmpPriceSell;
                        _tmpPriceSell = _cursor.getDouble(_cursorIndexOfPriceSell);
                        final String _tmpDisplayVat;
                        _tmpDisplayVat = _cursor.getString(_cursorIndexOfDisplayVat);
                        final boolean _tmpFavoriteExtraAreaShow;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavoriteExtraAreaShow);
                        // Turns the stored 1 or 0 back into a boolean, the reverse of the binder's
                        // mapping.
                        _tmpFavoriteExtraAreaShow = _tmp != 0;
                        final double _tmpPriceBuy;
                        _tmpPriceBuy = _cursor.getDouble(_cursorIndexOfPriceBuy);
                        final int _tmpVat;
                        _tmpVat = _cursor.getInt(_cursorIndexOfVat);
                        final boolean _tmpInStock;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfInStock);
                        _tmpInStock = _tmp_1 != 0;
                        final String _tmpIsDisplayProduct;
                        _tmpIsDisplayProduct = _cursor.getString(_cursorIndexOfIsDisplayProduct);
                        final boolean _tmpCanAddCartInList;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfCanAddCartInList);
                        _tmpCanAddCartInList = _tmp_2 != 0;
                        final String _tmpVariantId;
                        _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
                        final double _tmpMinOrderCount;
                        _tmpMinOrderCount = _cursor.getDouble(_cursorIndexOfMinOrderCount);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        final String _tmpBrand;
                        _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
                        final boolean _tmpFavoriteActive;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfFavoriteActive);
                        _tmpFavoriteActive = _tmp_3 != 0;
                        final String _tmpHasVariant;
                        _tmpHasVariant = _cursor.getString(_cursorIndexOfHasVariant);
                        final double _tmpStock;
                        _tmpStock = _cursor.getDouble(_cursorIndexOfStock);
                        final String _tmpStockUnitId;
                        _tmpStockUnitId = _cursor.getString(_cursorIndexOfStockUnitId);
                        final double _tmpStockIncrement;
                        _tmpStockIncrement = _cursor.getDouble(_cursorIndexOfStockIncrement);
                        final Long _tmpFavoriteTime;
                        // Timestamps are null-checked before conversion so that a NULL column
                        // reaches the converter as null rather than as the cursor's number for a
                        // NULL.
                        if (_cursor.isNull(_cursorIndexOfFavoriteTime)) {
                            _tmpFavoriteTime = null;
                        } else {
                            _tmpFavoriteTime = _cursor.getLong(_cursorIndexOfFavoriteTime);
                        }
                        final Date _tmpFavoriteTime_1;
                        _tmpFavoriteTime_1 = timestampConverter.fromTimestamp(_tmpFavoriteTime);
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        final Date _tmpCreatedAt_1;
                        _tmpCreatedAt_1 = timestampConverter.fromTimestamp(_tmpCreatedAt);
                        // Arguments must follow the constructor's parameter order; a swap between
                        // two fields of the same type, such as two Strings, would compile and
                        // silently put values in the wrong fields.
                        _item = new CartItemEntity(_tmpPId,_tmpProductId,_tmpTitle,_tmpCurrency,_tmpTargetCurrency,_tmpPImage,_tmpDiscountPercent,_tmpIsDiscountActive,_tmpIsDisplayDiscountedActive,_tmpPriceNotDiscounted,_tmpPriceSell,_tmpDisplayVat,_tmpFavoriteExtraAreaShow,_tmpPriceBuy,_tmpVat,_tmpInStock,_tmpIsDisplayProduct,_tmpCanAddCartInList,_tmpVariantId,_tmpMinOrderCount,_tmpCategoryName,_tmpBrand,_tmpFavoriteActive,_tmpHasVariant,_tmpStock,_tmpStockUnitId,_tmpStockIncrement,_tmpFavoriteTime_1,_tmpCreatedAt_1);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the shared query when this LiveData object is garbage collected, since no
            // other path in this method releases it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public CartItemEntity getOldestProduct() {
        // Oldest first and only one row; because SQLite sorts NULL lowest, a row with a NULL
        // createdAt is returned ahead of any dated row.
        final String _sql = "SELECT * FROM last_viewed_products ORDER BY createdAt ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Runs synchronously on the caller's thread, unlike getLastViewedProducts, and returns
        // nothing that tracks later changes.
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfPId = _cursor.getColumnIndexOrThrow("pId");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
            final int _cursorIndexOfTargetCurrency = _cursor.getColumnIndexOrThrow("target_currency");
            final int _cursorIndexOfPImage = _cursor.getColumnIndexOrThrow("pImage");
            final int _cursorIndexOfDiscountPercent = _cursor.getColumnIndexOrThrow("discount_percent");
            final int _cursorIndexOfIsDiscountActive = _cursor.getColumnIndexOrThrow("is_discount_active");
            final int _cursorIndexOfIsDisplayDiscountedActive = _cursor.getColumnIndexOrThrow("is_display_discounted_active");
            final int _cursorIndexOfPriceNotDiscounted = _cursor.getColumnIndexOrThrow("price_not_discounted");
            final int _cursorIndexOfPriceSell = _cursor.getColumnIndexOrThrow("price_sell");
            final int _cursorIndexOfDisplayVat = _cursor.getColumnIndexOrThrow("display_vat");
            final int _cursorIndexOfFavoriteExtraAreaShow = _cursor.getColumnIndexOrThrow("favoriteExtraAreaShow");
            final int _cursorIndexOfPriceBuy = _cursor.getColumnIndexOrThrow("price_buy");
            final int _cursorIndexOfVat = _cursor.getColumnIndexOrThrow("vat");
            final int _cursorIndexOfInStock = _cursor.getColumnIndexOrThrow("In_stock");
            final int _cursorIndexOfIsDisplayProduct = _cursor.getColumnIndexOrThrow("is_display_product");
            final int _cursorIndexOfCanAddCartInList = _cursor.getColumnIndexOrThrow("can_add_cart_in_list");
            final int _cursorIndexOfVariantId = _cursor.getColumnIndexOrThrow("variant_id");
            final int _cursorIndexOfMinOrderCount = _cursor.getColumnIndexOrThrow("min_order_count");
            final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("category_name");
            final int _cursorIndexOfBrand = _cursor.getColumnIndexOrThrow("brand");
            final int _cursorIndexOfFavoriteActive = _cursor.getColumnIndexOrThrow("favoriteActive");
            final int _cursorIndexOfHasVariant = _cursor.getColumnIndexOrThrow("has_variant");
            final int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
            final int _cursorIndexOfStockUnitId = _cursor.getColumnIndexOrThrow("stock_unit_id");
            final int _cursorIndexOfStockIncrement = _cursor.getColumnIndexOrThrow("stock_increment");
            final int _cursorIndexOfFavoriteTime = _cursor.getColumnIndexOrThrow("favorite_time");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
            final CartItemEntity _result;
            // moveToFirst returns false on an empty table, and the method then returns null, so
            // callers must handle a null result.
            if (_cursor.moveToFirst()) {
                final Integer _tmpPId;
                if (_cursor.isNull(_cursorIndexOfPId)) {
                    _tmpPId = null;
                } else {
                    _tmpPId = _cursor.getInt(_cursorIndexOfPId);
                }
                final String _tmpProductId;
                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpCurrency;
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                final String _tmpTargetCurrency;
                _tmpTargetCurrency = _cursor.getString(_cursorIndexOfTargetCurrency);
                final String _tmpPImage;
                _tmpPImage = _cursor.getString(_cursorIndexOfPImage);
                final int _tmpDiscountPercent;
                _tmpDiscountPercent = _cursor.getInt(_cursorIndexOfDiscountPercent);
                final String _tmpIsDiscountActive;
                _tmpIsDiscountActive = _cursor.getString(_cursorIndexOfIsDiscountActive);
                final String _tmpIsDisplayDiscountedActive;
                _tmpIsDisplayDiscountedActive = _cursor.getString(_cursorIndexOfIsDisplayDiscountedActive);
                final double _tmpPriceNotDiscounted;
                _tmpPriceNotDiscounted = _cursor.getDouble(_cursorIndexOfPriceNotDiscounted);
                final double _tmpPriceSell;
                _tmpPriceSell = _cursor.getDouble(_cursorIndexOfPriceSell);
                final String _tmpDisplayVat;
                _tmpDisplayVat = _cursor.getString(_cursorIndexOfDisplayVat);
                final boolean _tmpFavoriteExtraAreaShow;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavoriteExtraAreaShow);
                _tmpFavoriteExtraAreaShow = _tmp != 0;
                final double _tmpPriceBuy;
                _tmpPriceBuy = _cursor.getDouble(_cursorIndexOfPriceBuy);
                final int _tmpVat;
                _tmpVat = _cursor.getInt(_cursorIndexOfVat);
                final boolean _tmpInStock;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInStock);
                _tmpInStock = _tmp_1 != 0;
                final String _tmpIsDisplayProduct;
                _tmpIsDisplayProduct = _cursor.getString(_cursorIndexOfIsDisplayProduct);
                final boolean _tmpCanAddCartInList;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfCanAddCartInList);
                _tmpCanAddCartInList = _tmp_2 != 0;
                final String _tmpVariantId;
                _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
                final double _tmpMinOrderCount;
                _tmpMinOrderCount = _cursor.getDouble(_cursorIndexOfMinOrderCount);
                final String _tmpCategoryName;
                _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                final String _tmpBrand;
                _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
                final boolean _tmpFavoriteActive;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfFavoriteActive);
                _tmpFavoriteActive = _tmp_3 != 0;
                final String _tmpHasVariant;
                _tmpHasVariant = _cursor.getString(_cursorIndexOfHasVariant);
                final double _tmpStock;
                _tmpStock = _cursor.getDouble(_cursorIndexOfStock);
                final String _tmpStockUnitId;
                _tmpStockUnitId = _cursor.getString(_cursorIndexOfStockUnitId);
                final double _tmpStockIncrement;
                _tmpStockIncrement = _cursor.getDouble(_cursorIndexOfStockIncrement);
                final Long _tmpFavoriteTime;
                if (_cursor.isNull(_cursorIndexOfFavoriteTime)) {
                    _tmpFavoriteTime = null;
                } else {
                    _tmpFavoriteTime = _cursor.getLong(_cursorIndexOfFavoriteTime);
                }
                final Date _tmpFavoriteTime_1;
                _tmpFavoriteTime_1 = timestampConverter.fromTimestamp(_tmpFavoriteTime);
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final Date _tmpCreatedAt_1;
                _tmpCreatedAt_1 = timestampConverter.fromTimestamp(_tmpCreatedAt);
                _result = new CartItemEntity(_tmpPId,_tmpProductId,_tmpTitle,_tmpCurrency,_tmpTargetCurrency,_tmpPImage,_tmpDiscountPercent,_tmpIsDiscountActive,_tmpIsDisplayDiscountedActive,_tmpPriceNotDiscounted,_tmpPriceSell,_tmpDisplayVat,_tmpFavoriteExtraAreaShow,_tmpPriceBuy,_tmpVat,_tmpInStock,_tmpIsDisplayProduct,_tmpCanAddCartInList,_tmpVariantId,_tmpMinOrderCount,_tmpCategoryName,_tmpBrand,_tmpFavoriteActive,_tmpHasVariant,_tmpStock,_tmpStockUnitId,_tmpStockIncrement,_tmpFavoriteTime_1,_tmpCreatedAt_1);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released back, in finally so both happen
            // even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getPidByProductId(String productId) {
        // With no ORDER BY, when several rows share a productId the first row the cursor yields is
        // the one returned.
        final String _sql = "SELECT pId FROM last_viewed_products WHERE productId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null productId binds NULL, which no row matches under `=`, so the result is then 0.
        if (productId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, productId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // The query selects a single column, so index 0 is pId.
                _result = _cursor.getInt(0);
            } else {
                // No matching row gives 0, which cannot be told apart from a stored pId of 0.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getProductCount() {
        // Count(productId) skips rows whose productId is NULL; for example, 5 rows of which one
        // has a NULL productId give 4.
        final String _sql = "SELECT Count(productId) FROM last_viewed_products";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
            // An aggregate without GROUP BY yields exactly one row, so on an empty table the
            // result is 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(CartItemEntity cartItemEntity) {
        // The adapter's delete runs inside a transaction, and endTransaction in finally rolls it
        // back if handle throws; the number of rows removed is not returned.
        database.beginTransaction();
        try {
            deleteAdapter.handle(cartItemEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insert(CartItemEntity cartItemEntity) {
        database.beginTransaction();
        try {
            final long _result;
            // insertAndReturnId executes the insert and returns the new row id; with OR REPLACE a
            // conflicting row has already been removed, so the result is the id of the freshly
            // inserted row.
            _result = insertAdapter.insertAndReturnId(cartItemEntity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(CartItemEntity cartItemEntity) {
        // Holds the number of rows the update changed: 1 when a row with the entity's pId exists
        // and 0 when none does.
        int _total = 0;
        database.beginTransaction();
        try {
            _total += updateAdapter.handle(cartItemEntity);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            // Runs whether or not handle threw; without setTransactionSuccessful having been
            // reached, the update is rolled back.
            database.endTransaction();
        }
    }
}
