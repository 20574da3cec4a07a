package com.velvania.shopper.model

/** A banner of a page section: its image per language and where a tap leads. */
class SimpleDynamicItem(
    val image: Translation<String>? = null,
    val type_arr: ArrayList<TypeItem> = ArrayList(),
    val type: String? = null,
    val type_id: String? = null
)
