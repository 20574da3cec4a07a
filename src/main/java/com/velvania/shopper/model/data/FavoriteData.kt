package com.velvania.shopper.model.data

/** A product to add to or remove from the favorites. */
data class FavoriteData(
    val productId: String,
    val subProductId: String,
    val title: String
)
