/*
 * Converters between models. A cart line becomes a ProductItem, and a product becomes a favorites
 * row keyed by its id, with a null id turned into an empty string.
 */
package com.velvania.shopper.model.extension

import com.velvania.shopper.db.entity.FavoriteEntity
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.response.GetCartResponseItem

/** The cart line as a product, with the fields a product list, favorite or event reads. */
fun GetCartResponseItem.DataBean.ProductsBean.toProductItemData(): ProductItem {
    // Alias so that the apply block can tell the cart line's fields from the ProductItem's own.
    val bean = this
    return ProductItem().apply {
        id = bean.id
        title = bean.title
        // variant_id is an Int on the cart line but a String on the product; null stays null.
        variant_id = bean.variant_id?.toString()
        // A null price, vat or currency becomes 0.0, 0 or an empty string, in that order.
        price_sell = bean.price_sell ?: 0.0
        price_not_discounted = bean.price_not_discounted
        vat = bean.vat ?: 0
        target_currency = bean.target_currency ?: ""
        image = bean.image
        stock = bean.stock
        stock_unit = bean.stock_unit
        stock_unit_id = bean.stock_unit_id
        stock_increment = bean.stock_increment
        min_order_count = bean.min_order_count
    }
}

/** The product as a row of the local favorites table. */
fun ProductItem.toFavoriteModel(): FavoriteEntity = FavoriteEntity(id ?: "")
