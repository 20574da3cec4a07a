/*
 * Holds the constant page names that product-list events report for the page that opened them.
 */
package com.velvania.shopper.analytics

/** Names of the pages that open the product list. */
object PageNames {
    const val defaultPageName = "urun_liste"
    const val searchPageName = "arama"
    const val categoryPageName = "kategoriler"
}
