/*
 * The server fields are set at construction and are read-only; only responseState is mutable, and
 * it stays null until set.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.AlarmItem

/** Answer of getPriceAlarms and getStockAlarms; responseState is set by the view model. */
class AlarmListResponse(
    val success: Boolean? = null,
    val data: List<AlarmItem>? = null,
    val message: List<MessageItem>? = null
) {
    var responseState: ResponseStates? = null
}
