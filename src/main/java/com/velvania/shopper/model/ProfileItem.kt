package com.velvania.shopper.model

/** A row of the account menu. */
data class ProfileItem(
    val image: Int?,
    val title: String?,
    val description: String?,
    val type: MyAccountItemType?,
    val hasMiniOrange: Boolean = false
)
