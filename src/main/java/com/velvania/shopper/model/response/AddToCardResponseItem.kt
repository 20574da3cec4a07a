/*
 * cart_total_count is a nullable Double, so the caller must handle null before using it as a
 * count.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/** Answer of addToCart and removeFromCart: the new cart count. */
class AddToCardResponseItem(
    val success: Boolean = false,
    val data: Data? = null,
    val message: List<MessageItem>? = null
) {
    class Data(val cart_total_count: Double? = null)
}
