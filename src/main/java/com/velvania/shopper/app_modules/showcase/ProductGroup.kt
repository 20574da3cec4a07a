package com.velvania.shopper.app_modules.showcase

import com.velvania.shopper.model.ProductItem

/** A group of recommended products shown as one catalog section. */
class ProductGroup(private val items: List<ProductItem>) {
    fun getItems() = items
}
