package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/** Answer of removeAllFromCart. */
class CartRemoveAllResponse(
    val success: Boolean?,
    val data: AddToCardResponseItem.Data?,
    val message: List<MessageItem>?
)
