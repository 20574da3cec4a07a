/*
 * The delete runs on the calling thread, since nothing here moves it elsewhere; a null product id
 * is passed on as is.
 */
package com.velvania.shopper.app_modules.favorite

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velvania.shopper.db.AppDataBase

/** The favorites kept on the device. */
class FavoritesViewModel(application: Application) : AndroidViewModel(application) {
    fun deleteFavorite(productId: String?) {
        AppDataBase.getInstance(getApplication()).favoriteDao().deleteByProductId(productId)
    }
}
