package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.CountryModel

/** Answer of getCountries. */
class GetCountriesResponse(
    val success: Boolean? = null,
    val countries: List<CountryModel?>? = null,
    val message: List<MessageItem>? = null
)
