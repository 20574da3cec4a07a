/*
 * success defaults to false, so an answer without it reads as failure; data holds the redirect URL
 * and version, both nullable.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/** Answer of the checkout customerLogin: where the web checkout starts. */
class CustomerLoginResponseItem(
    val success: Boolean = false,
    val data: List<DataBean>? = null,
    val message: List<MessageItem>? = null
) {
    class DataBean(
        val loginRedirectUrl: String? = null,
        val mobileRedirectVersion: Int? = null
    )
}
