package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.AddressFieldModel

/** Answer of getAddressFields. */
class GetAddressFieldsResponse(
    val success: Boolean?,
    val data: List<AddressFieldModel>?,
    val message: List<MessageItem>?
)
