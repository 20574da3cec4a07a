/*
 * Shared base for the cart and checkout tests: it fills the cart the way a user does and reads the
 * bottom tabs, the basket badge and the last toast. basketWith is the usual entry. It starts the
 * app into main, logs in, adds the titles through the Books category and the delivery-area form,
 * and returns the Basket tab's fragment once its cart response lists every title. The fixed screen
 * qualifier gives every test the same screen size.
 */
package com.velvania.shopper

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velvania.mado.R
import com.velvania.shopper.app_modules.basket.BasketFragment
import com.velvania.shopper.app_modules.location_based_shipping.SelectDeliveryAreaFragment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Base of the cart and checkout tests: the cart is filled as a user does it (Books in the categories, each product's
 * Add to Cart, the delivery area chosen when the shop asks for it), the bottom tabs, the cart badge and the last toast.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class CartTest : JobTest() {
    /**
     * Set by startApp in each test; every helper reads it, so it must be set before any of them
     * runs.
     */
    protected lateinit var main: MainActivity

    protected fun tap(text: String) {
        var view: View = checkNotNull(viewWithText(text)) { "No '$text' on screen: ${texts()}" }
        // The text often sits in a child label, so the nearest clickable ancestor takes the click.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    protected fun openTab(id: Int) {
        // The item views sit in the navigation view's first child in menu order, so the menu
        // position of id picks the view to click; an id not in the menu makes first throw.
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        (nav.getChildAt(0) as ViewGroup).getChildAt((0 until nav.menu.size()).first { nav.menu.getItem(it).itemId == id }).performClick()
    }

    /**
     * Returns 0 when there is no badge or it is hidden.
     */
    protected fun badge(): Int = main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).getBadge(R.id.basket)?.takeIf { it.isVisible }?.number ?: 0

    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    protected fun addToCart(title: String) {
        val count = badge()
        var view: View = viewWithText(title)!!
        while (view.parent !is RecyclerView) view = view.parent as View
        view.findViewById<View>(R.id.add_to_cart_container).performClick()
        // The first add may open the delivery-area form instead of adding, so the wait ends either
        // when the badge grows or when the city spinner appears.
        waitFor { badge() > count || main.findViewById<View>(R.id.select_city_spinner) != null }
    }

    /** The delivery area form the shop asks for before the first product: İstanbul, Kadıköy, Moda. */
    protected fun chooseDeliveryArea() {
        // City, town and district are set in that order. Each is set only once its list holds the
        // wanted entry, and each selection is awaited until the spinner reports it.
        for ((id, item) in listOf(R.id.select_city_spinner to "İstanbul", R.id.select_town_spinner to "Kadıköy", R.id.select_district_spinner to "Moda")) {
            val spinner = main.findViewById<Spinner>(id)
            val items = { (0 until spinner.count).map { spinner.adapter.getItem(it).toString() } }
            waitFor { items().contains(item) }
            spinner.setSelection(items().indexOf(item))
            waitFor { spinner.selectedItem.toString() == item }
            waitFor { true } // the spinner tells its listener once it has laid out
        }
        tap(main.getString(R.string.delivery_area_save))
        // Saving leads to a time-slot list; the two backs close it and the area form.
        waitFor { viewWithText("09:00 - 12:00 (Available)") != null }
        main.onBackPressed()
        main.onBackPressed()
        waitFor { main.supportFragmentManager.fragments.none { it is SelectDeliveryAreaFragment } }
    }

    /** Starts the app, logs in, puts [titles] (Books) in the cart from the product list and opens the Basket tab. */
    protected fun basketWith(vararg titles: String): BasketFragment {
        main = startApp()
        logIn()
        if (titles.isNotEmpty()) {
            openTab(R.id.categories)
            waitFor { viewWithText("Books") != null }
            tap("Books")
            waitFor { viewWithText(titles[0]) != null }
            // The first add only brings up the form, so after the area is chosen every title, the
            // first included, is added, and the cart then holds one piece of each.
            addToCart(titles[0])
            chooseDeliveryArea()
            titles.forEach(::addToCart)
        }
        openTab(R.id.basket)
        waitFor { main.supportFragmentManager.fragments.any { it is BasketFragment } }
        val basket = main.supportFragmentManager.fragments.filterIsInstance<BasketFragment>().single()
        // Waits until the cart response lists one line per title; with no titles that means zero
        // lines.
        waitFor { basket.cartResponse?.data?.products?.size == titles.size }
        return basket
    }
}
