/*
 * @JvmOverloads gives Java callers shorter constructors; each Day holds a date, empty by default,
 * and its slots, where the list and its entries may be null.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.LocationBasedOperationModel

/** Answer of setLocation: the delivery days of the chosen area with their time slots. */
data class SetLocationResponse @JvmOverloads constructor(
    val success: Boolean? = null,
    val data: List<Day?>? = null,
    val message: List<MessageItem>? = null
) {
    class Day(
        val date: String = "",
        val items: List<LocationBasedOperationModel?>? = null
    )
}
