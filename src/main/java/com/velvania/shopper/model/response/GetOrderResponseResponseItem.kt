package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.OrderItem

/** Answer of getOrders. */
class GetOrderResponseResponseItem(
    val success: Boolean = false,
    val data: List<OrderItem>? = null,
    val message: List<MessageItem>? = null
)
