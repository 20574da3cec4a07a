/*
 * Handles the delete answer. A success toasts the server's message, publishes the deleted
 * address's id on RxBus and leaves the form with a back press.
 */
package com.velvania.shopper.app_modules.address

import androidx.lifecycle.Observer
import com.velvania.shopper.events.AddressDeletedEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.util.getApiMessage
import es.dmoral.toasty.Toasty

/** A deleted address leaves the list and the form closes; a refusal shows the server's message. */
class DeleteResponseObserver(private val fragment: AddressFragment) : Observer<ClassicResponseItem> {
    override fun onChanged(response: ClassicResponseItem?) {
        // With no context the answer is ignored, and nothing is published.
        val context = fragment.context ?: return
        if (response?.success == true) {
            Toasty.success(context, getApiMessage(response.message)).show()
            // The id is read from the form's address before going back; it is null if the view
            // model or address is missing.
            RxBus.publish(AddressDeletedEvent(fragment.viewModel?.getAddress()?.id))
            fragment.activity?.onBackPressed()
        } else {
            Toasty.error(context, getApiMessage(response?.message)).show()
        }
    }
}
