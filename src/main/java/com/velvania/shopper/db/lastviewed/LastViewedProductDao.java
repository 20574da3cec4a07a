/*
 * Declares the operations on last_viewed_products: the observed newest-first list, the oldest row,
 * a product's key and the row count, plus insert, update, delete and clearing all rows.
 */
package com.velvania.shopper.db.lastviewed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import java.util.List;

/** The last viewed products table; LastViewedProductDaoImpl runs the statements. */
@Dao
public abstract class LastViewedProductDao {
    /**
     * Empties last_viewed_products only; favorites and notifications are untouched.
     */
    public abstract void deleteAll();

    /** Newest first, following every change of the table. */
    public abstract LiveData<List<CartItemEntity>> getLastViewedProducts();

    /** The row viewed longest ago, or null when the table is empty. */
    public abstract CartItemEntity getOldestProduct();

    /** The row key of the product, 0 when it is not stored. */
    public abstract int getPidByProductId(String productId);

    public abstract int getProductCount();

    public abstract void delete(CartItemEntity cartItemEntity);

    public abstract long insert(CartItemEntity cartItemEntity);

    public abstract int update(CartItemEntity cartItemEntity);
}
