package com.velvania.shopper.model

import java.io.Serializable

/** A filter of a product list ("sort", "category", "stock", brand…) and its choices. */
data class FilterItem(
    val id: String? = null,
    val name: String? = null,
    val select_single: Int? = null,
    val list: ArrayList<FilterChildItem?>? = null
) : Serializable {

    /** One choice of a filter; selected is "1" or "0". */
    data class FilterChildItem(
        val id: String? = null,
        val name: String? = null,
        var selected: String? = null,
        val count: Int? = null,
        val children: List<FilterChildItem?>? = null
    ) : Serializable
}
