/*
 * Implemented by the city, town and district answers; the two read-only fields come from the
 * answer, and the two mutable ones start null.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ResponseStates

/** An answer of the address lookups (cities, towns, districts); responseState and responseMessage are set on arrival. */
interface LookupResponse {
    val success: Boolean?
    val message: List<MessageItem>?
    var responseState: ResponseStates?
    var responseMessage: String?
}
