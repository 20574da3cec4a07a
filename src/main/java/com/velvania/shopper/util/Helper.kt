/*
 * The write runs on RxJava's io scheduler and the method returns before it happens, so a read made
 * right after may not see it yet; the dao itself is looked up on the calling thread.
 */
package com.velvania.shopper.util

import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.extension.toFavoriteModel
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/** Keeps the device's favorites table in step with what the customer marks. */
object Helper {

    /** Adds the product to the table, or removes it when isFavorite is false, off the main thread. */
    fun saveFavoriteToLocalDb(product: ProductItem, isFavorite: Boolean = true) {
        val dao = AppDataBase.getInstance(VelvaniaApplication.getAppContext()).favoriteDao()
        Completable.fromAction {
            // The empty error callback drops a failed write quietly instead of passing it to
            // RxJava's global error handler.
            if (isFavorite) dao.insertAll(listOf(product.toFavoriteModel())) else dao.deleteByProductId(product.id)
        }.subscribeOn(Schedulers.io()).subscribe({}, {})
    }
}
