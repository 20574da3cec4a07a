/*
 * Implements LookupResponse like the city and district answers, so shared lookup handling reads it
 * and marks it; the towns sit under towns.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.TownModel

/** Answer of getTowns; responseState and responseMessage are set by the view model. */
class GetTownsResponse(
    override val success: Boolean? = null,
    val towns: List<TownModel>? = null,
    override val message: List<MessageItem>? = null
) : LookupResponse {
    override var responseState: ResponseStates? = null
    override var responseMessage: String? = null
}
