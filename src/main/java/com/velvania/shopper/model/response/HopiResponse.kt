package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.HopiDataModel

/** Answer of hopiSignin: the Hopi account and the campaigns for this cart. */
class HopiResponse(
    val success: Boolean? = null,
    val data: HopiDataModel = HopiDataModel(),
    val message: List<MessageItem>? = null
)
