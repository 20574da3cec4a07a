/*
 * Implements LookupResponse, so code that handles cities, towns and districts alike reads success
 * and message and sets responseState and responseMessage; the list itself sits under cities.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.CityModel

/** Answer of getCities; responseState and responseMessage are set by the view model. */
class GetCitiesResponse(
    override val success: Boolean? = null,
    val cities: List<CityModel>? = null,
    override val message: List<MessageItem>? = null
) : LookupResponse {
    override var responseState: ResponseStates? = null
    override var responseMessage: String? = null
}
