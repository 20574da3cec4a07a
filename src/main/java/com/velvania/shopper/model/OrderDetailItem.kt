/*
 * Plain mutable holder for one order line. It is Serializable, like OrderItem, which keeps a list
 * of these lines, so a whole order serializes together.
 */
package com.velvania.shopper.model

import java.io.Serializable

/**
 * A line of an order. The fields after brand are the customer's return choices and the return
 * state the server reports for the line.
 */
class OrderDetailItem : Serializable {
    var orderProductId: String? = null
    var productId: String? = null
    var productName: String? = null
    var imageUrl: String? = null
    var property1: String? = null
    var property2: String? = null
    var sellingPrice: Double? = null
    var sellingCurrencyExchangeRate: Double? = null
    var sellingCurrency: String? = null
    /**
     * quantity is kept as a string, while the return counts below are integers.
     */
    var quantity: String? = null
    var stockUnit: String? = null
    var category: String? = null
    var brand: String? = null
    /**
     * Client-side selection for a return, false until set; unlike the nullable server fields, it
     * always has a value.
     */
    var checked: Boolean = false
    var returnOrderCount: Int = 0
    var returnOrderNote: String? = null
    var reasonId: String? = null
    var isReturnable: Boolean? = null
    var returnedProductCount: Int? = null
    var returnStatusMessage: String? = null
}
