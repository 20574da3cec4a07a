package com.velvania.shopper.model.data

/** A sort order of a product list. */
data class SortModel(val id: String, val name: String?, var selected: Boolean)
