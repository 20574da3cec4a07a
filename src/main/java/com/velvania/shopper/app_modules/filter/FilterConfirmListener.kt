/*
 * Receives the confirmed children as one list, whose entries may be null.
 */
package com.velvania.shopper.app_modules.filter

import com.velvania.shopper.model.FilterItem

/** FilterFragment, told the children of one filter as its detail or category screen confirms them. */
interface FilterConfirmListener {
    fun onItemsConfirmed(confirmedItems: List<FilterItem.FilterChildItem?>)
}
