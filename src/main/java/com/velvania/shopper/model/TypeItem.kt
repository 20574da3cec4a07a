package com.velvania.shopper.model

/** A link target: what kind of page (product, page, category…) and its id. */
data class TypeItem(
    val type: String? = null,
    val type_id: String? = null
)
