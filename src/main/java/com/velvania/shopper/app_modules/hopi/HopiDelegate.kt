/*
 * Only showSuccessMessage carries data: the message and the applied campaign, which may be null.
 */
package com.velvania.shopper.app_modules.hopi

import com.velvania.shopper.model.data.HopiDataModel

/** The cart's side of the Hopi campaign screen. */
interface HopiDelegate {
    fun showSuccessMessage(message: String, campaign: HopiDataModel.Campaign?)
    fun showTimeoutDialog()
    fun navigateBack()
}
