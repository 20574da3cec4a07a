/*
 * Plain holder whose three fields are nullable and start null.
 */
package com.velvania.shopper.model.data

/** A country the store delivers to. */
class CountryModel {
    var countryId: String? = null
    var code: String? = null
    var title: String? = null
}
