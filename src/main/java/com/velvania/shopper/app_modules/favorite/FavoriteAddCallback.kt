/*
 * Success gets the added product besides the request data and message; failure gets only the data
 * and the message.
 */
package com.velvania.shopper.app_modules.favorite

import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.FavoriteData

/** Told how an add-favorite request sent by FavoriteAddRepository ended. */
interface FavoriteAddCallback {
    fun onFavoriteAdded(data: FavoriteData, message: String, product: ProductItem)
    fun onFavoriteAddFailed(data: FavoriteData, message: String)
}
