/*
 * Plain holder pairing a field name and title with its value.
 */
package com.velvania.shopper.model.data

/** A field of the customer information form. */
class CustomerFieldModel {
    var fieldName: String? = null
    var title: String? = null
    var value: String? = null
}
