package com.velvania.shopper.model.data

import com.velvania.shopper.model.ProductItem

/** What to add to the cart, from where, for which product. */
class AddCartData(
    val productId: String,
    val variantId: String,
    val count: Double,
    val cartIndex: Int,
    val source: String,
    val product: ProductItem
)
