package com.velvania.shopper.model.data

import java.io.Serializable

/** A technical feature of a product: its name and value. */
class ProductDetailFilterItem(
    val name: String? = null,
    val value: String? = null
) : Serializable
