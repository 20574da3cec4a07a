/*
 * Closes the dialog first, then makes the buy button clickable again so the customer can start the
 * flow anew.
 */
package com.velvania.shopper.app_modules.basket

import com.velvania.shopper.custom_views.ConfirmDialog

/** Gives up the failed buy flow: the buy button takes taps again. */
class CancelLoginListener(private val dialog: ConfirmDialog, private val fragment: BasketFragment) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
        fragment.binding.buyButton.isClickable = true
    }
}
