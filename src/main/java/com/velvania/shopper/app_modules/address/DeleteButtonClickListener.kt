/*
 * Sends a tap to the view model's delete; the answer comes back through DeleteResponseObserver.
 */
package com.velvania.shopper.app_modules.address

import android.view.View

/** Deletes the address on the form; DeleteResponseObserver takes the answer. */
class DeleteButtonClickListener(private val fragment: AddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel?.deleteAddress()
    }
}
