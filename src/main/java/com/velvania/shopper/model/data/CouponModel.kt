/*
 * Plain coupon holder; code is non-null and starts empty, the dates stay strings and the numeric
 * limits are nullable.
 */
package com.velvania.shopper.model.data

/** A gift coupon; percentType "1" is a fixed amount, isUsed 1 a used coupon. */
class CouponModel {
    var code: String = ""
    var description: String? = null
    var applicationArea: String? = null
    var percentType: String? = null
    var percentValue: Double? = null
    var isUsed: Int? = null
    var priceMinLimit: Double? = null
    var startDate: String? = null
    var finishDate: String? = null
}
