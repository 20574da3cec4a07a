/*
 * Extending FavoriteDeleteView lets one screen object receive both the list events and the toggle
 * results, so the presenter needs only this one reference.
 */
package com.velvania.shopper.app_modules.favorite

import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.AddCartData
import com.velvania.shopper.network.error.ErrorCode

/**
 * A screen that shows the favorites list: FavoritesPresenter reports the loaded list and its
 * errors, the favorite toggle and the add-to-cart results reach it through the same view.
 */
interface FavoritesView : FavoriteDeleteView {
    fun onDataRefresh()
    fun onListCleared()
    fun onLoadingFinished()
    fun onEmptyFavoriteList()
    fun onFavoriteListReady(items: List<ProductItem>)
    fun onFavoriteError(message: String)
    fun onFavoriteErrorCode(code: ErrorCode)
    /**
     * Carries the new cart count as a Double and whether the product was added.
     */
    fun onAddToCartSuccess(data: AddCartData, cartCount: Double, message: String, isAdded: Boolean)
    fun onAddToCartFailed(data: AddCartData, message: String)
}
