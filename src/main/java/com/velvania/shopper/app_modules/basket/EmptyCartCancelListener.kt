/*
 * Only dismisses the dialog; nothing is sent and no cart item is changed.
 */
package com.velvania.shopper.app_modules.basket

import com.velvania.shopper.custom_views.ConfirmDialog

/** "No" on the empty-cart question: the cart stays as it is. */
class EmptyCartCancelListener(private val dialog: ConfirmDialog) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
    }
}
