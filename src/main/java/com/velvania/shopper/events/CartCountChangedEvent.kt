package com.velvania.shopper.events

import com.velvania.shopper.model.data.CartCountChangeData

/** The cart count changed: [data] holds the new count and whether to offer "go to cart". */
data class CartCountChangedEvent(val data: CartCountChangeData)
