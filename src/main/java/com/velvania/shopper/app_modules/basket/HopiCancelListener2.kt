/*
 * The dialog is dismissed first, then the activity handles back as if the user had pressed it,
 * leaving the cart screen.
 */
package com.velvania.shopper.app_modules.basket

import androidx.fragment.app.FragmentActivity
import com.velvania.shopper.custom_views.ConfirmDialog

/** Gives up loading the cart and goes back. */
class HopiCancelListener2(private val dialog: ConfirmDialog, private val activity: FragmentActivity) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
        activity.onBackPressed()
    }
}
