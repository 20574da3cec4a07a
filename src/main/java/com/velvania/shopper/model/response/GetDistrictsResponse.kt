package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.DistrictModel

/** Answer of getDistricts; responseState and responseMessage are set by the view model. */
class GetDistrictsResponse(
    val success: Boolean? = null,
    val data: List<DistrictModel>? = null,
    val message: List<MessageItem>? = null
) {
    var responseState: ResponseStates? = null
    var responseMessage: String? = null
}
