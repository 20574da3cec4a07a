package com.velvania.shopper.model

/** A currency the store offers (init currency_list). */
class CurrencyItem(val id: String = "")
