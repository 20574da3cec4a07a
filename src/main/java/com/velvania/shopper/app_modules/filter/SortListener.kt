/*
 * Only the picked option's id is passed, as a string.
 */
package com.velvania.shopper.app_modules.filter

/** The product list behind SortFragment: told the id of the sort option picked. */
interface SortListener {
    fun onSortChanged(sortId: String)
}
