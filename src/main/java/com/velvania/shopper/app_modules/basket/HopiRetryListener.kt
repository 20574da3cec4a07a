/*
 * The state given at construction goes to loadCart unchanged, so the retry repeats the same load
 * that failed.
 */
package com.velvania.shopper.app_modules.basket

import com.velvania.shopper.custom_views.ConfirmDialog

/** Loads the cart again in the state whose load failed. */
class HopiRetryListener(private val dialog: ConfirmDialog, private val fragment: BasketFragment, private val state: String) :
    ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
        fragment.loadCart(state)
    }
}
