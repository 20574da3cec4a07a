package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ProductItem

/** Answer of addFavorite and toggleFavorite: the product concerned. */
class FavoriteAddOrDeleteResponseItem(
    val success: Boolean = false,
    val data: ProductItem? = null,
    val message: List<MessageItem>? = null
)
