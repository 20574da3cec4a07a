/*
 * Fixed strings passed as the previous page for deep-link, barcode and in-app-message openings.
 */
package com.velvania.shopper.constants

/** Previous pages of the openings that do not start from a screen. */
object PreviousPage {
    const val DeepLink = "deeplink"
    const val Barcode = "barkod"
    const val InAppMessaging = "uygulama_ici_mesaj"
}
