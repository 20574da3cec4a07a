/*
 * Both outcomes carry the text to show. Being Serializable is what lets the opener go into the
 * fragment's arguments.
 */
package com.velvania.shopper.app_modules.alarm

import java.io.Serializable

/** The opener of AddPriceAlarmFragment, told how the new alarm was taken; it travels in the fragment's arguments. */
interface AddPriceAlarmCallback : Serializable {
    fun onPriceAlarmAdded(message: String)
    fun onPriceAlarmFailed(message: String)
}
