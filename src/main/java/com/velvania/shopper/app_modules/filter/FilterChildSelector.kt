/*
 * Searches depth-first in list order, so a selected parent is returned before its children are
 * searched.
 */
package com.velvania.shopper.app_modules.filter

import com.velvania.shopper.model.FilterItem

/** Finds the selected child of a category tree, at any depth. */
object FilterChildSelector {
    fun findSelectedItem(children: List<FilterItem.FilterChildItem?>): FilterItem.FilterChildItem? {
        for (child in children) {
            if (child?.selected == "1") return child
            // The continue skips a child that is null or has no children list.
            findSelectedItem(child?.children ?: continue)?.let { return it }
        }
        return null
    }
}
