package com.velvania.shopper.model.data

import java.io.Serializable

/**
 * A delivery or invoice address of the customer as the address form edits it. The flags
 * nationality, hasEInvoice and isCompanyActive are "1" or "0"; alsoInvoice is 1 or 0.
 */
data class AddressModel(
    var id: String? = null,
    var title: String? = null,
    var fullName: String? = null,
    var identityNumber: String? = null,
    var nationality: String? = "0",
    var isCompanyActive: String? = "0",
    var company: String? = null,
    var taxOffice: String? = null,
    var taxNumber: String? = null,
    var hasEInvoice: String? = "0",
    var alsoInvoice: Int = 0,
    var address: String? = null,
    var postCode: String? = null,
    var country: String? = null,
    var countryCode: String? = null,
    var city: String? = null,
    var cityCode: String? = null,
    var town: String? = null,
    var townCode: String? = null,
    var district: String? = null,
    var districtCode: String? = null,
    var mobilePhone: String? = null,
    var homePhone: String? = null
) : Serializable
