/*
 * The country code sits at data.country.iso_code, and every step may be null.
 */
package com.velvania.shopper.model.data

/** Answer of the MaxMind location service. */
class GeoIpMaxmindModel(val data: Data? = null) {
    class Data(val country: Country? = null)

    class Country(val iso_code: String? = null)
}
