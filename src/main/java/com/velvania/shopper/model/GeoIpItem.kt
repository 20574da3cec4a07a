package com.velvania.shopper.model

/** Answer of an IP location service: the visitor's country code. */
class GeoIpItem(val country: String? = null)
