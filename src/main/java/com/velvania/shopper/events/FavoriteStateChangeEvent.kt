/*
 * Carries one product's new favorite flag; id and isFavoriteActive just return the constructor
 * values.
 */
package com.velvania.shopper.events

/** A product was added to or removed from the favorites. */
data class FavoriteStateChangeEvent(val productId: String, val isFavorite: Boolean) {
    val id: String get() = productId
    val isFavoriteActive: Boolean get() = isFavorite
}
