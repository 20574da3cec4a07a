package com.velvania.shopper.model.data

import java.io.Serializable

/** A tab of the product features pager (description, installments, features, documents). */
class SlidableFragmentDataModel(
    val title: String? = null,
    val type: String? = null,
    var selected: Boolean = false
) : Serializable
