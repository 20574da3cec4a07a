package com.velvania.shopper.model.data

/** A step of the category path the user has walked down. */
data class CategoryMarkerModel(val title: String, val parentID: String)
