package com.velvania.shopper.events

/** A customer address was added. */
class AddressAddedEvent
