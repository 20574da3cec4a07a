package com.velvania.shopper.events

/** The customer address [id] was deleted. */
data class AddressDeletedEvent(val id: String?)
