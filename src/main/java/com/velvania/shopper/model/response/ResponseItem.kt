/*
 * success defaults to false, and the token sits in a DataBean of data, nullable at each step.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/** Answer of login and logout: the API token. */
class ResponseItem(
    val success: Boolean = false,
    val data: List<DataBean>? = null,
    val message: List<MessageItem>? = null
) {
    class DataBean(val token: String? = null)
}
