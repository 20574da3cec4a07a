/*
 * Apply passes the filter parameters map together with the filter items; clearing passes nothing.
 */
package com.velvania.shopper.app_modules.filter

import com.velvania.shopper.model.FilterItem

/** The product list behind FilterFragment: told when the filters are applied or the screen closes. */
interface FilterDelegate {
    fun onFilterCleared()
    fun onFilterApplied(map: HashMap<String, Any>, filterItems: List<FilterItem>)
}
