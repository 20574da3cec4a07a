/*
 * Plain settings holder for one address form field; every property starts null, so readers must
 * handle a missing setting.
 */
package com.velvania.shopper.model.data

/**
 * How the server wants an address field shown: shown and required ("1"/"0") and the characters
 * it must not contain.
 */
class AddressFieldModel {
    var fieldName: String? = null
    var title: String? = null
    var showMobile: String? = null
    var requiredMobile: String? = null
    var excludeChar: String? = null
}
