/*
 * Dismisses the dialog, then opens login through the callback's fragment, just as the error case
 * does.
 */
package com.velvania.shopper.app_modules.basket

import com.velvania.shopper.custom_views.ConfirmDialog

/** The session was renewed and the customer signed out: OK opens the login screen. */
class LogoutSuccessOkListener(private val dialog: ConfirmDialog, private val callback: LogoutCallback) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
        callback.fragment.goLogin()
    }
}
