/*
 * The coupons and their shared currency are reached through data; the list, the currency and data
 * itself may each be null.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.CouponModel

/** Answer of getCoupons. */
class GetCouponListResponse(
    val success: Boolean? = null,
    val data: Data? = null,
    val message: List<MessageItem>? = null
) {
    class Data(
        val couponList: List<CouponModel>? = null,
        val currency: String? = null
    )
}
