package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.TypeItem

/** Answer of getMobileLink: the app targets a web link stands for. */
class MobileLinkResponseItem(
    val success: Boolean = false,
    val data: List<TypeItem>? = null,
    val message: List<MessageItem>? = null
)
