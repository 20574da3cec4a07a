/*
 * Abstract contract for reading and writing the favorites rows; every call works on the single
 * productId column.
 */
package com.velvania.shopper.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import com.velvania.shopper.db.entity.FavoriteEntity

/** The favorites table; FavoriteDao_Impl runs the statements. */
@Dao
abstract class FavoriteDao {
    /** The stored favorites, following every change of the table. */
    abstract fun getAll(): LiveData<List<FavoriteEntity>>

    /** Stores the products, replacing any already stored. */
    abstract fun insertAll(favorites: List<FavoriteEntity>)

    /**
     * Removes at most one row, since productId is the primary key.
     */
    abstract fun deleteByProductId(productId: String?)

    abstract fun deleteAll()
}
