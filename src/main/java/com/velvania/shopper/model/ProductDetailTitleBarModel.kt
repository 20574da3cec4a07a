package com.velvania.shopper.model

/**
 * One title bar of the product detail page: an HTML template per language in which `$key` is
 * replaced by the product's value under key, with optional colours and a hidden flag.
 */
class ProductDetailTitleBarModel(
    val html: Translation<String?>? = null,
    val key: String? = null,
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val hidden: Boolean = false
)
