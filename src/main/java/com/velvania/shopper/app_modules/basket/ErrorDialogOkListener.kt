/*
 * Only dismisses the dialog; it starts no retry and leaves the cart screen as it was.
 */
package com.velvania.shopper.app_modules.basket

import com.velvania.shopper.custom_views.ConfirmDialog

/** Closes the cart's error dialog. */
class ErrorDialogOkListener(private val dialog: ConfirmDialog) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
    }
}
