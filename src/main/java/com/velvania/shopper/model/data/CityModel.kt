/*
 * Plain holder; title is non-null and starts empty, as does code.
 */
package com.velvania.shopper.model.data

/** A city of a country. */
class CityModel {
    var cityId: String? = null
    var code: String? = ""
    var title: String = ""
}
