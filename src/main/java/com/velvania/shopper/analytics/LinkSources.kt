/*
 * Gives the fixed source name reported for searches started from the search bar.
 */
package com.velvania.shopper.analytics

/** Link sources of the home screen's search bar. */
object LinkSources {
    fun searchBar() = "arama_cubugu"
}
