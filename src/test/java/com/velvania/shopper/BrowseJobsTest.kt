/*
 * Drives the shop app's browsing screens end to end under Robolectric against the shop server that
 * JobTest starts for each test. Each test calls startApp and moves through the app by tapping what
 * a user sees. After each step it waits with waitFor until the server's answer is on screen. The
 * private helpers row, openCategories, openList and openSearch build the shared paths: the
 * Categories tab first, then rows tapped in order, each one only after its text is shown.
 * Assertions read the shown texts, the intents queued on the activity's shadow, and layout state
 * such as the grid's span count. The qualifiers fix one screen size, so checks that depend on
 * layout, such as onScreen and window positions, run at that size.
 */
package com.velvania.shopper

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velvania.mado.R
import com.velvania.shopper.app_modules.filter.FilterCategoryFragment
import com.velvania.shopper.app_modules.filter.FilterConfirmListener
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.product_gallery.BarcodeScannerActivity
import com.velvania.shopper.model.FilterItem
import com.velvania.shopper.server.ShopServer
import com.velvania.shopper.util.addFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config

/** Categories, brands, product lists, adding from a list, sort and filter, barcode and search. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BrowseJobsTest : JobTest() {

    /** The list row (the RecyclerView's child) that shows [text]. */
    private fun row(text: String): View {
        // viewWithText matches the first shown TextView whose trimmed text equals text. Failing
        // here with the current screen texts gives a readable message instead of a null
        // dereference further on.
        var row: View = viewWithText(text) ?: error("No row shows $text; the screen shows ${texts()}")
        // Climbs to the direct child of a RecyclerView, the item view that holds per-row ids such
        // as plus_button and favorite. This means text must lie inside a list.
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /**
     * Switches to Categories through the bottom navigation. It waits for "Clothing", a top-level
     * category of the server data, as the sign that the tab has loaded.
     */
    private fun openCategories(main: MainActivity) {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).findViewById<View>(R.id.categories).performClick()
        waitFor { viewWithText("Clothing") != null }
    }

    /** Opens the product list of the category reached by tapping [path] on the Categories tab; waits for [product] in it. */
    private fun openList(main: MainActivity, vararg path: String, product: String) {
        openCategories(main)
        // Each level of the category tree arrives from the server on its own, so every step waits
        // for its row before tapping it. The last wait then confirms that the leaf's product list
        // has loaded.
        path.forEach { waitFor { viewWithText(it) != null }; clickRow(it) }
        waitFor { viewWithText(product) != null }
    }

    /** Opens the product search from the Categories tab's search bar. */
    private fun openSearch(main: MainActivity): EditText {
        openCategories(main)
        val bar = main.findViewById<ViewGroup>(R.id.search_button) // its field's hint, its voice and barcode icons
        // Checks the bar before opening it. Child 0 is a TextView carrying the long search label
        // as its hint. Children 0 to 2 are shown with a size. Children 1 and 2, the icons, have
        // drawables.
        assertTrue((bar.getChildAt(0) as TextView).hint?.toString() == main.getString(R.string.shortcut_search_long_label) && (0..2).all { onScreen(bar.getChildAt(it)) } && (1..2).all { (bar.getChildAt(it) as ImageView).drawable != null })
        // The whole bar is the click target. The editable field only exists after the click, so it
        // is polled by id.
        main.findViewById<View>(R.id.search_button).performClick()
        waitFor { main.findViewById<EditText>(R.id.search_edit_text) != null }
        return main.findViewById(R.id.search_edit_text)
    }

    @Test
    fun categoriesDrillIntoChildrenClimbBackAndOpenALeafsProducts() {
        val main = startApp()
        openCategories(main)
        clickRow("Clothing")
        waitFor { viewWithText("Shoes") != null }
        assertNotNull(viewWithText("T-shirts"))
        // up_button climbs one level. Waiting for "Books", a top-level sibling of Clothing, proves
        // the climb happened.
        main.findViewById<View>(R.id.up_button).performClick()
        waitFor { viewWithText("Books") != null }
        clickRow("Books")
        waitFor { viewWithText("Cookbook") != null }
        assertNotNull(viewWithText("Novel: The Long Road"))
        // Coffee Mug sits under Home > Kitchen, so its absence shows that the list holds only the
        // Books leaf's products.
        assertNull(viewWithText("Coffee Mug"))
    }

    @Test
    fun aCategoryLeftBeforeItsChildrenArriveLeavesTheTopLevelShown() {
        val main = startApp()
        openCategories(main)
        clickRow("Clothing")
        // Up is pressed right after the tap, before the request for Clothing's children has been
        // answered.
        main.findViewById<View>(R.id.up_button).performClick()
        val answered = System.currentTimeMillis() + 1_000
        // Waits a second of wall time while waitFor keeps running the looper, so the late answer
        // for Clothing gets delivered.
        waitFor { System.currentTimeMillis() > answered }
        assertNotNull(viewWithText("Books"))
        // The late answer must not replace the top level: Books stays and Shoes never appears.
        assertNull(viewWithText("Shoes"))
    }

    @Test
    fun aBrandsCategoryShowsTheBrandGridWhoseBrandOpensItsProducts() {
        val main = startApp()
        // The Brands row leads to the brand grid. The Kora list holds Running Shoes and Striped
        // T-shirt but not Basic T-shirt, so the list is limited to that brand.
        openList(main, "Brands", "Kora", product = "Running Shoes")
        assertNotNull(viewWithText("Striped T-shirt"))
        assertNull(viewWithText("Basic T-shirt"))
    }

    @Test
    fun aContentCategoryOpensItsPage() {
        val main = startApp()
        openCategories(main)
        clickRow("About us")
        // A content category starts an external ACTION_VIEW instead of a list. nextStartedActivity
        // takes that intent from the shadow's queue.
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The data string is passed as the failure message, so a mismatch prints the URL that was
        // actually built.
        assertTrue(page.dataString, page.dataString!!.contains("/about-us?MobileNotifyClose&language=tr"))
    }

    @Test
    fun theProductListPagesOnScrollOpensAProductAndSwitchesColumns() {
        val main = startApp()
        openList(main, "Stationery", product = "Notebook No. 1")
        // getLocationInWindow fills [x, y], and index 1 is y.
        assertEquals(0, IntArray(2).also(main.findViewById<View>(R.id.nav)::getLocationInWindow)[1]) // its own bar on top, no empty toolbar above
        val list = row("Notebook No. 1").parent as RecyclerView
        // Each pass scrolls 2000 px and runs the looper. The loop goes on until a later page's
        // item 14 is bound.
        waitFor { list.scrollBy(0, 2000); viewWithText("Notebook No. 14") != null }
        // The tap target is product_container inside the row, not the row view itself.
        row("Notebook No. 14").findViewById<View>(R.id.product_container).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, detail.component?.className)
        // The product id travels as a string extra and is compared as text.
        assertEquals("22", detail.getStringExtra("product_id"))
        val columns = main.findViewById<View>(R.id.list_or_grid)
        // list_or_grid toggles the GridLayoutManager's span count: the first click gives 3
        // columns, the second goes back to 1.
        columns.performClick()
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        columns.performClick()
        assertEquals(1, (list.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun theProductListMarksTheCustomersFavorites() {
        val main = startApp()
        // Logging in before opening the list makes it load with the customer's favourites.
        logIn()
        openList(main, "Home", "Kitchen", product = "Coffee Mug")
        row("Coffee Mug").findViewById<View>(R.id.favorite).performClick()
        main.onBackPressed()
        // Going back and waiting for the row to leave the screen makes the next open rebuild the
        // list. The marks then come from the reloaded favourites, not from the row that was
        // tapped.
        waitFor { viewWithText("Coffee Mug") == null }
        clickRow("Kitchen")
        waitFor { viewWithText("Coffee Mug") != null }
        // createdFromResId gives the drawable resource that the ImageView was set from, which
        // tells the filled star from the outline.
        fun mark(title: String) = shadowOf(row(title).findViewById<ImageView>(R.id.favorite).drawable).createdFromResId
        assertEquals(R.drawable.ic_star_36, mark("Coffee Mug"))
        assertEquals(R.drawable.ic_star_outline_36, mark("Chef Knife"))
    }

    @Test
    fun aListWithoutProductsShowsItsEmptyView() {
        val main = startApp()
        // apply returns the EditText, so onEditorAction goes to it. IME_ACTION_SEARCH submits the
        // way the keyboard's search key does, and "zzz" matches no product.
        openSearch(main).apply { setText("zzz") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Polls the not-found widget's parent. The safe casts keep waitFor polling while the
        // widget or its parent is still missing.
        waitFor { onScreen(main.findViewById<View>(R.id.segmentify_not_found_widget)?.parent as? View) }
    }

    @Test
    fun addingFromAListLeadsAGuestToLoginKeepsItsCountToStockAndMinimumAndCountsItInTheCartBadge() {
        val main = startApp()
        openList(main, "Home", "Kitchen", product = "Chef Knife")
        val knife = row("Chef Knife")
        // A guest's add-to-cart starts LoginActivity instead of adding.
        knife.findViewById<View>(R.id.add_to_cart_container).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // After logIn, the same row view stays bound and is driven further.
        logIn()
        val count = knife.findViewById<TextView>(R.id.add_to_cart)
        // Five plus taps from 1 stop at 4, the cap this test expects from stock. Five minus taps
        // then stop at 1, the minimum.
        repeat(5) { knife.findViewById<View>(R.id.plus_button).performClick() }
        assertEquals("4 pcs", count.text.toString())
        repeat(5) { knife.findViewById<View>(R.id.minus_button).performClick() }
        assertEquals("1 pcs", count.text.toString())
        knife.findViewById<View>(R.id.plus_button).performClick()
        knife.findViewById<View>(R.id.add_to_cart_container).performClick()
        // Adding as a logged-in user brings up the delivery area screen with three spinners.
        val pickers = listOf(R.id.select_city_spinner, R.id.select_town_spinner, R.id.select_district_spinner)
        waitFor {
            // A spinner may be missing, or hold only its first entry, until its data arrives. Once
            // it has more than one entry, position 1 is selected. The loop repeats until all three
            // hold 1. The parameter type is nullable because findViewById can return null.
            pickers.map { main.findViewById<Spinner>(it) }.all { picker: Spinner? ->
                if (picker != null && picker.count > 1 && picker.selectedItemPosition < 1) picker.setSelection(1)
                picker?.selectedItemPosition == 1
            }
        }
        waitFor { true } // the spinner tells its listener after it has laid out
        viewWithText(main.getString(R.string.delivery_area_save))!!.performClick()
        // After saving, the delivery slots are listed, which shows the area was accepted.
        waitFor { viewWithText("09:00 - 12:00 (Available)") != null }
        main.onBackPressed()
        // Two back presses return to the product list.
        main.onBackPressed()
        waitFor { viewWithText("Chef Knife") != null }
        row("Chef Knife").findViewById<View>(R.id.plus_button).performClick()
        row("Chef Knife").findViewById<View>(R.id.add_to_cart_container).performClick()
        // getBadge returns null until the badge exists. The safe call keeps polling until the
        // basket badge reads 2.
        waitFor { main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).getBadge(R.id.basket)?.number == 2 }
    }

    @Test
    fun sortingReloadsTheListInTheChosenOrder() {
        val main = startApp()
        openList(main, "Stationery", product = "Notebook No. 1")
        main.findViewById<View>(R.id.button_sort).performClick()
        waitFor { viewWithText("Price: high to low") != null }
        clickRow("Price: high to low")
        // After the reload, Notebook No. 14 is shown and Notebook No. 1 is not, so the list came
        // back in the new order.
        waitFor { viewWithText("Notebook No. 14") != null && viewWithText("Notebook No. 1") == null }
    }

    @Test
    fun filtersReloadWithTheChosenValuesAndClearingKeepsTheCategory() {
        val main = startApp()
        openList(main, "Clothing", "Shoes", product = "Leather Boots")
        assertNotNull(viewWithText("Running Shoes"))
        main.findViewById<View>(R.id.button_filters).performClick()
        waitFor { viewWithText("Brand") != null }
        clickRow("Brand")
        // The brand value's label carries its product count in brackets.
        waitFor { viewWithText("Velvet (1)") != null }
        clickRow("Velvet (1)")
        // Confirming returns to the filter list, whose "Stock" row shows it is back.
        viewWithText(main.getString(R.string.filter_confirm))!!.performClick()
        waitFor { viewWithText("Stock") != null }
        viewWithText(main.getString(R.string.filter_apply))!!.performClick()
        // With the Velvet brand applied, only Leather Boots is left of the two shoes.
        waitFor { viewWithText("Leather Boots") != null && viewWithText("Running Shoes") == null }
        main.findViewById<View>(R.id.button_filters).performClick()
        waitFor { viewWithText(main.getString(R.string.filter_clear)) != null }
        // Clear drops the brand choice. Stock is then chosen before applying again.
        viewWithText(main.getString(R.string.filter_clear))!!.performClick()
        clickRow("Stock")
        viewWithText(main.getString(R.string.filter_apply))!!.performClick()
        waitFor { viewWithText("Running Shoes") != null && viewWithText("Leather Boots") == null }
        // Basic T-shirt stays absent, so clearing kept the Shoes category.
        assertNull(viewWithText("Basic T-shirt"))
    }

    @Test
    fun theCategoryFilterReloadsTheListWithTheChosenCategory() {
        val main = startApp()
        openList(main, "Clothing", "Shoes", product = "Running Shoes")
        main.findViewById<View>(R.id.button_filters).performClick()
        waitFor { viewWithText("Category") != null }
        clickRow("Category")
        // Waits until the fragment tagged "FilterCategoryFragment" has a shown view, because its
        // tree is only searched after that.
        waitFor { main.supportFragmentManager.findFragmentByTag("FilterCategoryFragment")?.view?.isShown == true }
        // Searches only inside the category fragment's view, so a "T-shirts" text elsewhere on
        // screen cannot match. single() also requires exactly one match.
        val tree = ArrayList<View>().apply { main.supportFragmentManager.findFragmentByTag("FilterCategoryFragment")!!.requireView().findViewsWithText(this, "T-shirts", View.FIND_VIEWS_WITH_TEXT) }
        var row = tree.single()
        // Same climb as row(), but confined to the fragment's tree.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        viewWithText(main.getString(R.string.filter_confirm))!!.performClick()
        waitFor { viewWithText(main.getString(R.string.filter_apply)) != null }
        viewWithText(main.getString(R.string.filter_apply))!!.performClick()
        waitFor { viewWithText("Striped T-shirt") != null && viewWithText("Running Shoes") == null }
    }

    @Test
    fun aFilterScreenThatTheDeviceTurnsKeepsItsChoices() {
        val main = startApp()
        openList(main, "Clothing", "Shoes", product = "Running Shoes")
        main.findViewById<View>(R.id.button_filters).performClick()
        waitFor { viewWithText("Brand") != null }
        clickRow("Brand")
        waitFor { viewWithText("Velvet (1)") != null }
        // rotate recreates the activity with its fragments, and the brand values must come back on
        // the new screen.
        rotate(main)
        waitFor { viewWithText("Velvet (1)") != null }
    }

    @Test
    fun aCategoryPickedInAThreeLevelTreeIsShownAlsoAfterTheDeviceTurns() {
        // Declared var because rotate returns a new MainActivity that the later taps must use.
        var main = startApp()
        // A three-level tree in which only Boots has "1" as its third argument, and the test
        // expects Boots' branch to open at start.
        val tree = FilterItem.FilterChildItem("1", "Clothing", "0", children = listOf(FilterItem.FilterChildItem("11", "T-shirts", "0"),
            FilterItem.FilterChildItem("12", "Shoes", "0", children = listOf(FilterItem.FilterChildItem("121", "Boots", "1")))))
        // The listener ignores confirmation, because only how the tree is shown is checked.
        val listener = object : FilterConfirmListener { override fun onItemsConfirmed(confirmedItems: List<FilterItem.FilterChildItem?>) {} }
        // Adds the fragment straight onto the activity's fragment manager, under the tag that the
        // other tests look it up by.
        main.supportFragmentManager.addFragment(FilterCategoryFragment.create(FilterItem("category", "Category", 1, arrayListOf(tree)), listener), "FilterCategoryFragment")
        waitFor { viewWithText("Boots") != null } // the selected category's branch is open
        main = rotate(main)
        waitFor { viewWithText("Boots") != null }
        clickRow("T-shirts")
        // After T-shirts is picked, the Boots branch is no longer shown.
        waitFor { viewWithText("Boots") == null }
    }

    @Test
    fun categoriesThatFailToLoadOfferToTryAgain() {
        val main = startApp()
        // Stopping the server after start makes the categories request fail.
        ShopServer.stop()
        // Taps the tab directly, because openCategories would wait for "Clothing", which never
        // arrives.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).findViewById<View>(R.id.categories).performClick()
        waitFor { viewWithText(main.getString(R.string.categories_load_failed_try_again)) != null }
    }

    @Test
    fun aSearchWithOneResultOpensItsProductStraightAway() {
        val main = startApp()
        openSearch(main).apply { setText("mug") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // peekNextStartedActivity leaves the intent queued, so the next line's nextStartedActivity
        // still reads it.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("5", shadowOf(main).nextStartedActivity.getStringExtra("product_id"))
    }

    @Test
    fun aBarcodeEnteredByHandListsItsProductAndAShortOneIsRefused() {
        val main = startApp()
        // Camera permission is granted up front, so the scanner's setup does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        main.findViewById<View>(R.id.barcode_search_button).performClick()
        // Robolectric does not launch started activities itself. The scanner is built from the
        // intent that MainActivity queued.
        val scanner = Robolectric.buildActivity(BarcodeScannerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val code = scanner.findViewById<EditText>(R.id.barcode_edittext)
        assertEquals(scanner.getString(R.string.barcode_hint), code.hint.toString())
        code.setText("123")
        scanner.findViewById<View>(R.id.manuel_barcode_button).performClick()
        // A three-digit code is refused locally with a toast, and nothing is started.
        assertEquals(scanner.getString(R.string.must_enter_valid_barcode), ShadowToast.getTextOfLatestToast())
        code.setText("8690000000042")
        scanner.findViewById<View>(R.id.manuel_barcode_button).performClick()
        // The scanner starts a MainActivity intent. openMain builds it and registers it for
        // teardown.
        openMain(shadowOf(scanner).nextStartedActivity)
        waitFor { viewWithText("Leather Boots") != null }
        assertEquals(1, (row("Leather Boots").parent as RecyclerView).childCount) // the home beneath shows other products
    }

    @Test
    fun searchSuggestsProductsKeepsThePickedOneAndListsAQuerysResults() {
        val main = startApp()
        val input = openSearch(main)
        input.setText("shoe")
        waitFor { viewWithText("Running Shoes") != null }
        // Tapping a suggestion opens that product's detail.
        clickRow("Running Shoes")
        assertEquals("3", shadowOf(main).nextStartedActivity.getStringExtra("product_id"))
        input.setText("")
        // Clearing the field shows the picked product again.
        waitFor { viewWithText("Running Shoes") != null }
        input.setText("shirt")
        // Submitting lists the query's results rather than suggestions.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { viewWithText("Basic T-shirt") != null && viewWithText("Striped T-shirt") != null }
    }
}
