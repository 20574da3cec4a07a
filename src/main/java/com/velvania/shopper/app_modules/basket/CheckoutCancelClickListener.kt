/*
 * Only dismisses the dialog; the cart screen underneath stays as it was and nothing is bought.
 */
package com.velvania.shopper.app_modules.basket

import com.velvania.shopper.custom_views.ConfirmDialog

/** "Back to cart" on the repeated-products warning. */
class CheckoutCancelClickListener(private val dialog: ConfirmDialog) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
    }
}
