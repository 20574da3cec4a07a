package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ProductItem

/** Answer of getProductDetail: the product. */
class ProductDetailResponseItem(
    val success: Boolean? = null,
    val data: ProductItem? = null,
    val message: List<MessageItem>? = null
)
