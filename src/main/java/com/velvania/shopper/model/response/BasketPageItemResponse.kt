package com.velvania.shopper.model.response

import com.velvania.shopper.model.CommonPageItem

/** The sections of the cart page, from the init settings. */
class BasketPageItemResponse(val list: ArrayList<CommonPageItem>? = null)
