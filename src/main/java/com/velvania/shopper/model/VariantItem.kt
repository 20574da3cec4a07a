/*
 * Variant choices form a tree through children; in_stock and selected default to false, and type
 * defaults to empty.
 */
package com.velvania.shopper.model

import java.io.Serializable

/** A variant choice of a product (colour, size…), possibly with its own sub-choices. */
class VariantItem : Serializable {
    var variant_id: String = ""
    var type: String = ""
    var type_image: String? = null
    var in_stock: Boolean = false
    var selected: Boolean = false
    var children: List<VariantItem>? = null
}
