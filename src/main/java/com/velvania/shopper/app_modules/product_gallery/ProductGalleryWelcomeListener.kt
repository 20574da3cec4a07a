/*
 * Dismisses the dialog it was built with when its button is pressed, and does nothing else.
 */
package com.velvania.shopper.app_modules.product_gallery

import com.velvania.shopper.custom_views.ConfirmDialog

/** The "go on" button of the welcome dialog shown after logging in from the product list: closes it. */
class ProductGalleryWelcomeListener(private val dialog: ConfirmDialog) : ConfirmDialog.OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
    }
}
