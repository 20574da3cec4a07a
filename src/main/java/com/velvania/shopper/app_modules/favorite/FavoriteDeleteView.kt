/*
 * Success carries the request data, the message to show and the product; failure has no product,
 * only data and message.
 */
package com.velvania.shopper.app_modules.favorite

import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.FavoriteData

/** Told how a favorite toggle sent by FavoriteAddOrDeletePresenter ended. */
interface FavoriteDeleteView {
    fun onRemoveFavoriteSuccess(data: FavoriteData, message: String, model: ProductItem)
    fun onRemoveFavoriteFailed(data: FavoriteData, message: String)
}
