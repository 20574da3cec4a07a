package com.velvania.shopper.events

/** The delivery area of location-based shipping changed. */
data class DeliveryAddressChangedEvent(val countryCode: String?, val cityCode: String?, val townCode: String?)
