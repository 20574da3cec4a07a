package com.velvania.shopper.analytics.tracking

/** A link opened the page [pageName]. */
data class PageEvent(val url: String, val previousPage: String, val pageName: String)
