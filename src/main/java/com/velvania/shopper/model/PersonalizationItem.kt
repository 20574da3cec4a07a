/*
 * Mutable holder for one personalization field. The limits are kept as strings and default to
 * empty, and required defaults to "0".
 */
package com.velvania.shopper.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A personalization field of a product (text, textarea, select, image_upload) with its limits and
 * price; value and the two flags are the customer's input.
 */
class PersonalizationItem : Serializable {
    var type: String? = null
    var name: String? = null
    var index: String? = null
    var required: String = "0"
    var max: String = ""
    var min: String = ""
    var regex: String = ""
    var price_description: String? = null
    /**
     * The JSON key is default, a Kotlin keyword, so the property carries another name.
     */
    @SerializedName("default")
    var defaultX: String? = null
    var value: String? = null
    var price: Double = 0.0
    var options: List<Option?>? = null
    var isDataIncluded: Boolean = false
    var isPriceIncluded: Boolean = false

    class Option(val name: String? = null) : Serializable
}
