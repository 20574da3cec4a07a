/*
 * Exposes the favorites table as LiveData from the app's database, so observers get the current
 * rows and every later change without asking again.
 */
package com.velvania.shopper.app_modules.product_gallery

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.entity.FavoriteEntity

/** The favorites kept on the device, which the product lists mark. */
class ProductGalleryViewModel(application: Application) : AndroidViewModel(application) {
    val favoriteList: LiveData<List<FavoriteEntity>> = AppDataBase.getInstance(application).favoriteDao().getAll()
}
