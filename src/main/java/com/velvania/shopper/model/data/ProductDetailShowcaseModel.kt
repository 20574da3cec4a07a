package com.velvania.shopper.model.data

import com.velvania.shopper.model.ProductItem

/** A product row of the product detail or cart page; ready once its list has been loaded. */
class ProductDetailShowcaseModel(
    var title: String? = null,
    var ready: Boolean = false,
    var list: ArrayList<ProductItem> = ArrayList()
)
