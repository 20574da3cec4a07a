/*
 * Checks that FilterChildSelector.findSelectedItem finds the one child built with "1" under a
 * parent built with "0", skipping a null entry. It then returns null once that child's selected is
 * "0".
 */
package com.velvania.shopper.app_modules.filter

import com.velvania.shopper.model.FilterItem.FilterChildItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FilterChildSelectorTest {

    @Test
    fun findsTheSelectedCategoryAtAnyDepthAndNothingWhenNoneIsSelected() {
        val shoes = FilterChildItem("12", "Shoes", "1")
        val tree = listOf(
            FilterChildItem("1", "Women", "0", children = listOf(FilterChildItem("11", "Bags", "0"))),
            FilterChildItem("2", "Men", "0", children = listOf(shoes)),
            null
        )
        assertEquals(shoes, FilterChildSelector.findSelectedItem(tree))
        shoes.selected = "0"
        assertNull(FilterChildSelector.findSelectedItem(tree))
    }
}
