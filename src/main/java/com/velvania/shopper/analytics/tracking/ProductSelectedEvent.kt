package com.velvania.shopper.analytics.tracking

import com.velvania.shopper.model.ProductItem

/** A product was chosen from a list. */
data class ProductSelectedEvent(val product: ProductItem)
