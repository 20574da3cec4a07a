/*
 * Implementers must provide openUrl; setLoading may be left out.
 */
package com.velvania.shopper.app_modules.link

/** The screen that MobileLinkParser opens links for. */
interface LinkCallback {
    fun openUrl(url: String)

    /** Shown while a link is resolved; screens without a loading view keep this empty body. */
    fun setLoading(loading: Boolean) {}
}
