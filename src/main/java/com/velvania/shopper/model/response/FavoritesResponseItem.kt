package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ProductItem

/** Answer of getFavorites. */
class FavoritesResponseItem(
    val success: Boolean? = null,
    val data: List<ProductItem>? = null,
    val message: List<MessageItem>? = null
)
