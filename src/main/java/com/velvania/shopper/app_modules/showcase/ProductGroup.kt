/*
 * A read-only pair of a group name and its product list, both fixed at construction.
 */
package com.velvania.shopper.app_modules.showcase

import com.velvania.shopper.model.ProductItem

/** A named group of recommended products shown as one catalog section. */
class ProductGroup(private val name: String, private val items: List<ProductItem>) {
    fun getName() = name
    fun getItems() = items
}
