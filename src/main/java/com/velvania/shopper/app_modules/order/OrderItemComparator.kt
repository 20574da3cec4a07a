/*
 * Sorts orders by timestamp, largest first. A missing timestamp counts as 0, so those orders come
 * after every order with a positive timestamp.
 */
package com.velvania.shopper.app_modules.order

import com.velvania.shopper.model.OrderItem

/** Newest order first, by order date; an order without a date goes last. */
class OrderItemComparator : Comparator<OrderItem> {
    override fun compare(first: OrderItem, second: OrderItem): Int =
        (second.orderDateTimeStamp ?: 0L).compareTo(first.orderDateTimeStamp ?: 0L)
}
