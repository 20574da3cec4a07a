/*
 * Only dismisses the dialog; the buy flow is not started from this warning.
 */
package com.velvania.shopper.app_modules.basket

import com.velvania.shopper.custom_views.ConfirmDialog

/** Closes the minimum cart price warning. */
class MinimumPriceOkClickListener(private val dialog: ConfirmDialog) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
    }
}
