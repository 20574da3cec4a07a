/*
 * Implements LookupResponse like the city and town answers, so shared lookup handling works on it;
 * the districts sit under data, not under a named list.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.DistrictModel

/** Answer of getDistricts; responseState and responseMessage are set by the view model. */
class GetDistrictsResponse(
    override val success: Boolean? = null,
    val data: List<DistrictModel>? = null,
    override val message: List<MessageItem>? = null
) : LookupResponse {
    override var responseState: ResponseStates? = null
    override var responseMessage: String? = null
}
