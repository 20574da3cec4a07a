/*
 * Mutable form state with zero and empty defaults; VatIncluded is the only nullable field.
 */
package com.velvania.shopper.model.data

import java.io.Serializable

/** The price alarm form: the product, its current price and the customer's price and days. */
class AddAlarmData : Serializable {
    var productId: String = ""
    var currentPrice: Double = 0.0
    var alarmPrice: Double = 0.0
    var alarmDay: Int = 0
    var VatIncluded: String? = null
    var currency: String = ""
}
