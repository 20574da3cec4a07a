package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/** Answer of changePassword. */
class GetCustomerResponseItem(
    val success: Boolean? = null,
    val message: List<MessageItem>? = null
)
