package com.velvania.shopper.model

import java.io.Serializable

/** A product image in its sizes. */
class ProductImageItem : Serializable {
    var small: String? = null
    var medium: String? = null
    var big: String? = null
}
