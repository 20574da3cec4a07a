package com.velvania.shopper

import android.content.Intent
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velvania.mado.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 16–22: categories, brands, product lists, adding from a list, sort and filter, barcode and search. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BrowseJobsTest : JobTest() {

    private fun openCategories(main: MainActivity) {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).findViewById<View>(R.id.categories).performClick()
        waitFor { viewWithText("Clothing") != null }
    }

    @Test
    fun categoriesDrillIntoChildrenClimbBackAndOpenALeafsProducts() {
        val main = startApp()
        openCategories(main)
        clickRow("Clothing")
        waitFor { viewWithText("Shoes") != null }
        assertNotNull(viewWithText("T-shirts"))
        main.findViewById<View>(R.id.up_button).performClick()
        waitFor { viewWithText("Books") != null }
        clickRow("Books")
        waitFor { viewWithText("Cookbook") != null }
        assertNotNull(viewWithText("Novel: The Long Road"))
        assertNull(viewWithText("Coffee Mug"))
    }

    @Test
    fun aBrandsCategoryShowsTheBrandGridWhoseBrandOpensItsProducts() {
        val main = startApp()
        openCategories(main)
        clickRow("Brands")
        waitFor { viewWithText("Papyrus") != null }
        clickRow("Kora")
        waitFor { viewWithText("Running Shoes") != null }
        assertNotNull(viewWithText("Striped T-shirt"))
        assertNull(viewWithText("Basic T-shirt"))
    }

    @Test
    fun aContentCategoryOpensItsPage() {
        val main = startApp()
        openCategories(main)
        clickRow("About us")
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString, page.dataString!!.contains("/about-us?MobileNotifyClose&language=tr"))
    }
}
