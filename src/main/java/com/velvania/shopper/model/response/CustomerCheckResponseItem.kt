/*
 * data is a list of DataBean. Each customer field starts null except kvkk and kvkk_approval_time,
 * which start at 0, so an answer without them reads as no consent given.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/** Answer of the customer logins and social checks: the customer and their session. */
class CustomerCheckResponseItem(
    val success: Boolean? = null,
    val data: List<DataBean>? = null,
    val message: List<MessageItem>? = null
) {
    /** The customer; kvkk 1 means consent given, times are in seconds. */
    class DataBean {
        var id: String? = null
        var name: String? = null
        var surname: String? = null
        var email: String? = null
        var gender: String? = null
        var mobile_token: String? = null
        var kvkk: Int = 0
        var kvkk_approval_time: Long = 0
        var birthdate: Long? = null
        /**
         * A Double like the other cart counts, and null when absent.
         */
        var cart_total_count: Double? = null
    }
}
