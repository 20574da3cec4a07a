/*
 * Whether the cart is below the minimum is fixed when the listener is built and is not checked
 * again on the tap.
 */
package com.velvania.shopper.app_modules.basket

import com.velvania.shopper.custom_views.ConfirmDialog

/**
 * "Complete order" despite repeated products: the minimum-price warning comes next when the cart is
 * below it, else the buy flow starts.
 */
class CheckoutOkClickListener(
    private val dialog: ConfirmDialog,
    private val listener: CheckoutClickListener,
    private val belowMinimumCartPrice: Boolean,
    private val minimumPriceWarningDialog: CheckoutClickListener.MinimumPriceWarning
) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
        if (belowMinimumCartPrice) {
            // The warning is shown through the function value passed in; the buy flow does not
            // start on this path.
            minimumPriceWarningDialog()
        } else {
            // The fragment is put in its logged-in state first, then the buy flow starts.
            listener.fragment.setLoggedInState()
            listener.fragment.startBuyProcess()
        }
    }
}
