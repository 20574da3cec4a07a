/*
 * Only dismisses the dialog; the store is not opened and the cart screen stays.
 */
package com.velvania.shopper.app_modules.basket

import com.velvania.shopper.custom_views.ConfirmDialog

/** "No" to installing the missing Hopi app. */
class HopiCancelListener(private val dialog: ConfirmDialog) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
    }
}
