/*
 * Reaches the fragment through the callback's fragment field; the dialog is dismissed before the
 * login screen opens.
 */
package com.velvania.shopper.app_modules.basket

import com.velvania.shopper.custom_views.ConfirmDialog

/** Renewing the session failed and the customer was signed out: OK opens the login screen. */
class LogoutErrorOkListener(private val dialog: ConfirmDialog, private val callback: LogoutCallback) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
        callback.fragment.goLogin()
    }
}
