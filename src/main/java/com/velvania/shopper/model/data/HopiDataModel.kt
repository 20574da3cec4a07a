/*
 * Nested holders for the Hopi account, where summary leads through customer to coinBalance. Every
 * constructor default is non-null, so a missing part reads as zero or an empty campaign list
 * rather than null; each campaign's checked and _appropriate start false.
 */
package com.velvania.shopper.model.data

/** The Hopi account after sign-in: coin balance, cart price and the campaigns on offer. */
class HopiDataModel(
    val summary: Summary = Summary(),
    val cartPrice: Double = 0.0,
    val campaigns: List<Campaign> = ArrayList()
) {
    class Summary(val customer: Customer = Customer())

    class Customer(val coinBalance: Double = 0.0)

    /** A Hopi campaign; _appropriate tells whether it fits this cart. */
    class Campaign {
        var code: String? = null
        var name: String? = null
        var finish_date: String? = null
        var checked: Boolean = false
        var _appropriate: Boolean = false
        var _benefit: Benefit? = null
    }

    class Benefit(
        val type: String? = null,
        val promotion_value: Double? = null,
        val promotion_max_value: Double? = null
    )
}
