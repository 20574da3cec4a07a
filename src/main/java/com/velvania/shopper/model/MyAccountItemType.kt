/*
 * Fixed set of targets an account menu row can open, carried by ProfileItem.type.
 */
package com.velvania.shopper.model

/** What a row of the account menu opens. */
enum class MyAccountItemType {
    Orders, Exit, ContactUs, OurStores, AboutTheApp, Address, Notifications, StockAlarmList,
    PriceAlarmList, LastViewedProducts, CouponList, ChangePassword, PersonalInformations
}
