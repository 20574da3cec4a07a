package com.velvania.shopper.events

import com.velvania.shopper.model.OrderItem

/** The freshly loaded [orderItem] for the order detail screen that asked for it. */
data class OrderSelectedEvent(val orderItem: OrderItem)
