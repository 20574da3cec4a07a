package com.velvania.shopper.events

/** An order was changed on its detail screen; the order list reloads around it. */
data class OrderIdEvent(val orderId: String?)
