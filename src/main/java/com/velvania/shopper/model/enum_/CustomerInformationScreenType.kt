/*
 * Three modes: two kinds of registration and an update.
 */
package com.velvania.shopper.model.enum_

/** What the customer information form is for. */
enum class CustomerInformationScreenType {
    CustomerRegister, DealerRegister, Update
}
