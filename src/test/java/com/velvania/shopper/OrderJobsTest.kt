/*
 * Drives the order screens end to end under Robolectric and checks what they show and what
 * ShopServer records. The path runs from the profile's My Orders row through the list, an order's
 * detail and its return form. Every test starts with openOrders, which logs in, builds the orders
 * activity from the intent the main activity started, and waits until the list has rows.
 * openDetail builds on it to return the detail fragment's binding. The orders field, the codes
 * property and every lookup by id are valid only after openOrders has run. The assertions rest on
 * the demo orders, totals and statuses that ShopServer serves.
 */
package com.velvania.shopper

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.velvania.mado.R
import com.velvania.shopper.app_modules.order.NewGetOrderActivity
import com.velvania.shopper.app_modules.order.NewGetOrderAdapter
import com.velvania.shopper.app_modules.order.OrderDetailFragment
import com.velvania.shopper.binding.FragmentOrderDetailBinding
import com.velvania.shopper.server.ShopServer
import com.velvania.shopper.util.Toolkt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The orders list, an order's detail with cargo tracking and cancelling, and a return request. */
class OrderJobsTest : JobTest() {

    /**
     * Set only by openOrders; reading it earlier throws, because the lateinit property is still
     * uninitialized.
     */
    private lateinit var orders: NewGetOrderActivity

    /** Opens Profile > My Orders as the logged-in demo customer. */
    private fun openOrders() {
        val main = startApp()
        logIn()
        main.findViewById<View>(R.id.profile).performClick()
        waitFor { viewWithText(main.getString(R.string.my_orders)) != null }
        clickRow(main.getString(R.string.my_orders))
        // Robolectric does not start the orders screen by itself, so it is built from the intent
        // taken from the main activity's shadow; this must follow the click on the row.
        orders = Robolectric.buildActivity(NewGetOrderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Waiting for laid-out children, not just adapter data, lets the later clickRow and text
        // lookups find the rows.
        waitFor { orders.findViewById<RecyclerView>(R.id.recyclerview_orders).childCount > 0 }
    }

    /**
     * Read anew from the adapter on every access, so it follows reloads; the cast throws if the
     * list holds another kind of adapter.
     */
    private val codes get() = (orders.findViewById<RecyclerView>(R.id.recyclerview_orders).adapter as NewGetOrderAdapter).data.map { it.orderCode }

    @Test
    fun theOrdersOfTheChosenRangeAreListedNewestFirst() {
        openOrders()
        assertEquals(listOf("VS100106", "VS100103"), codes)
        val newest = (orders.findViewById<RecyclerView>(R.id.recyclerview_orders).adapter as NewGetOrderAdapter).data[0]
        // The timestamp is treated as seconds and multiplied by 1000 before the app's own order
        // date format is applied, so the expected text follows that format; the !! fails the test
        // when the newest order has no timestamp.
        assertNotNull(texts().toString(), viewWithText(Toolkt.sdfForOrder.format(newest.orderDateTimeStamp!! * 1000)))
        assertNotNull(texts().toString(), viewWithText("90,00 TL")) // VS100106's total, as its detail shows it
        orders.findViewById<Spinner>(R.id.spinner_time).setSelection(1)
        // The adapter keeps the two earlier codes until the new range has loaded, so the size is
        // awaited before the order is compared.
        waitFor { codes.size == 3 }
        assertEquals(listOf("VS100106", "VS100103", "VS100109"), codes)
        orders.findViewById<Spinner>(R.id.spinner_time).setSelection(2) // 2022: no orders
        waitFor { viewWithText(orders.getString(R.string.orders_empty)) != null }
    }

    /** Opens the detail of the order [code] from the list. */
    private fun openDetail(code: String): FragmentOrderDetailBinding {
        openOrders()
        clickRow(code)
        waitFor { (orders.supportFragmentManager.findFragmentByTag("OrderDetailFragment") as? OrderDetailFragment)?.view?.isShown == true }
        // The binding is returned rather than the fragment, so the tests read the detail's text
        // views directly.
        return (orders.supportFragmentManager.findFragmentByTag("OrderDetailFragment") as OrderDetailFragment).binding
    }

    @Test
    fun anOrdersDetailTracksItsCargoAndIsCancelledAfterItsConfirmation() {
        val detail = openDetail("VS100106")
        assertEquals(listOf("VS100106", "New", "Credit card", "Yurtiçi Kargo", "90,00 TL"),
            detail.run { listOf(orderCodeTextView, orderStatusTextView, paymentTypeTextView, cargoTextView, orderTotalPriceTextView) }.map { it.text.toString() })
        listOf(R.string.order_detail_code, R.string.order_detail_status, R.string.order_detail_delivery_title).forEach { assertNotNull(viewWithText(orders.getString(it))) }
        assertTrue(detail.deliveryAddressTextView.text.toString().startsWith("Moda Cd. 10"))
        assertNotNull(viewWithText("Novel: The Long Road"))
        detail.trackCargo.performClick()
        // The tracking address is built from the order code, so the started browser intent must
        // carry VS100106.
        assertEquals("http://selfservis.yurticikargo.com/reports/SSWDocumentDetail.aspx?DocId=TRKVS100106", shadowOf(orders).nextStartedActivity.dataString)
        detail.cancelOrReturnOrder.performClick()
        // Cancelling asks for confirmation first, and the status changes only after yes.
        waitFor { viewWithText(orders.getString(R.string.sure_cancel_order)) != null }
        viewWithText(orders.getString(R.string.yes))!!.performClick()
        waitFor { detail.orderStatusTextView.text.toString() == "Cancelled" }
        assertFalse(detail.cancelOrReturnOrder.isShown)
        // The list behind the detail reflects the cancel without being reopened, while the other
        // order keeps Delivered.
        assertEquals(listOf("Cancelled", "Delivered"), (orders.findViewById<RecyclerView>(R.id.recyclerview_orders).adapter as NewGetOrderAdapter).data.map { it.orderStatus })
    }

    @Test
    fun aReturnGoesOnlyWithACheckedProductIsKeptAndAnOrderWithNothingLeftShowsItsWarning() {
        val detail = openDetail("VS100103")
        detail.cancelOrReturnOrder.performClick()
        // The return form's list may not exist or be shown yet, so ?. and takeIf yield null until
        // both products of VS100103 are listed.
        waitFor { orders.findViewById<RecyclerView>(R.id.products_recycler_view)?.takeIf { it.isShown }?.childCount == 2 }
        val next = orders.findViewById<Button>(R.id.continue_button)
        // Continue stays disabled while no product is checked.
        assertFalse(next.isEnabled)
        val list = orders.findViewById<RecyclerView>(R.id.products_recycler_view)
        for (row in (0 until list.childCount).map { list.getChildAt(it) }) {
            row.findViewById<CheckBox>(R.id.check_box).performClick()
            // Each row's first spinner is set to its last entry and its reason spinner to position
            // 2.
            row.findViewById<Spinner>(R.id.spinner).let { it.setSelection(it.count - 1) }
            row.findViewById<Spinner>(R.id.reason_spinner).setSelection(2)
        }
        waitFor { true } // the spinners tell their listeners after they have laid out
        // The button text counts the checked products, so it reads 2 only after both rows and
        // their spinner listeners have taken effect.
        assertEquals("Start Return Process for 2 Products", next.text.toString())
        next.performClick()
        waitFor { viewWithText(orders.getString(R.string.return_request_successful_message)) != null }
        // Every number after a colon in the recorded return is pulled out and sorted, so row order
        // does not matter: a record holding :2 then :1 yields [1, 2].
        assertEquals(listOf(1, 2), Regex(":(\\d+)").findAll(ShopServer.returnsOf("VS100103")).map { it.groupValues[1].toInt() }.sorted().toList())
        viewWithText(orders.getString(R.string.ok))!!.performClick()
        waitFor { detail.root.isShown }
        detail.cancelOrReturnOrder.performClick()
        // Once both products have gone back, opening the return again shows the warning instead of
        // the form.
        waitFor { viewWithText(orders.getString(R.string.no_refundable_products_found)) != null }
    }
}
