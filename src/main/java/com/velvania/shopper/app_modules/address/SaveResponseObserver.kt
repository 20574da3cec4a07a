/*
 * Handles the save answer on the address form. A success toasts the server's message, tells list
 * screens through RxBus that an address was added or which one changed, and goes back; any other
 * answer toasts the error.
 */
package com.velvania.shopper.app_modules.address

import androidx.lifecycle.Observer
import com.velvania.shopper.events.AddressAddedEvent
import com.velvania.shopper.events.AddressUpdatedEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.model.enum_.AddressDetailPageType
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.util.getApiMessage
import es.dmoral.toasty.Toasty

/** A saved address goes to the list (added or updated) and the form closes; a refusal shows the server's message. */
class SaveResponseObserver(private val fragment: AddressFragment) : Observer<ClassicResponseItem> {
    override fun onChanged(response: ClassicResponseItem?) {
        // With no context the answer is dropped, and nothing is published.
        val context = fragment.context ?: return
        if (response?.success == true) {
            Toasty.success(context, getApiMessage(response.message)).show()
            // Any page type other than Add, including a missing view model, publishes an update
            // carrying the current address, which may itself be null.
            if (fragment.viewModel?.getPageType() == AddressDetailPageType.Add) {
                RxBus.publish(AddressAddedEvent())
            } else {
                RxBus.publish(AddressUpdatedEvent(fragment.viewModel?.getAddress()))
            }
            fragment.activity?.onBackPressed()
        } else {
            Toasty.error(context, getApiMessage(response?.message)).show()
        }
    }
}
