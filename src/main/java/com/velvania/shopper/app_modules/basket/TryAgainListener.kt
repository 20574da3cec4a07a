/*
 * Dismisses the dialog, then calls startBuyProcess again on the same fragment.
 */
package com.velvania.shopper.app_modules.basket

import com.velvania.shopper.custom_views.ConfirmDialog

/** Runs the buy flow again after its login request failed. */
class TryAgainListener(private val dialog: ConfirmDialog, private val fragment: BasketFragment) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
        fragment.startBuyProcess()
    }
}
