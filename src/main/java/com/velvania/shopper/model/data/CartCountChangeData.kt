package com.velvania.shopper.model.data

/** The new cart count, and whether to offer "go to cart". */
data class CartCountChangeData(val count: Double, val showGoCartDialog: Boolean = false)
