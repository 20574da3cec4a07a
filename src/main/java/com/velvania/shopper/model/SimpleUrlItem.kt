package com.velvania.shopper.model

/** Answer of getRedirectUrl: the page to open. */
class SimpleUrlItem(val url: String? = null)
