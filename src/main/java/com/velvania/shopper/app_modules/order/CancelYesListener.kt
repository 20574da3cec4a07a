/*
 * Dialog handler for accepting the cancellation: it closes the dialog, then has the order detail
 * fragment send its status request.
 */
package com.velvania.shopper.app_modules.order

import com.velvania.shopper.custom_views.ConfirmDialog

/** "Yes" to cancelling the order: the cancel request is sent. */
class CancelYesListener(private val dialog: ConfirmDialog, private val fragment: OrderDetailFragment) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
        fragment.requestOrderStatus()
    }
}
