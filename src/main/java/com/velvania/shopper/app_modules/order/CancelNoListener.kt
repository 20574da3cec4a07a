/*
 * Dialog handler for declining the cancellation: it closes the dialog and re-enables the
 * fragment's cancel-or-return button so it can be tapped again.
 */
package com.velvania.shopper.app_modules.order

import com.velvania.shopper.custom_views.ConfirmDialog

/** "No" to cancelling the order: the cancel button takes taps again. */
class CancelNoListener(private val dialog: ConfirmDialog, private val fragment: OrderDetailFragment) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
        fragment.binding.cancelOrReturnOrder.isEnabled = true
    }
}
