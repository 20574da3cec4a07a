package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.AddressModel

/** Answer of getAddresses. */
class GetAddressesResponse(
    val success: Boolean? = null,
    val data: List<AddressModel>? = null,
    val message: List<MessageItem>? = null
)
