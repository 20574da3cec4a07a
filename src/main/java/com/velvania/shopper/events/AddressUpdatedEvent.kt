package com.velvania.shopper.events

import com.velvania.shopper.model.data.AddressModel

/** The customer [address] was saved with changes. */
data class AddressUpdatedEvent(val address: AddressModel?)
