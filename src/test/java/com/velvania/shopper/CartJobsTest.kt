/*
 * Exercises the Basket tab end to end: viewing lines and totals, changing counts, removing lines,
 * emptying the cart, coupons, campaigns, gift package and notes, and Hopi. It relies on the
 * helpers that CartTest provides, such as basketWith, openTab, tap, toast, badge and main. Each
 * change that goes to the server is wrapped in reloaded. reloaded waits until the fragment holds a
 * new cartResponse and the list has applied its updates, and only then are the bound amounts
 * compared. The expected strings use comma decimals and are worked from the class comment's
 * prices: 90 + 120 = 210 TL subtotal, plus 29,90 cargo, gives 239,90.
 */
package com.velvania.shopper

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import com.velvania.mado.R
import com.velvania.shopper.app_modules.basket.BasketFragment
import com.velvania.shopper.app_modules.hopi.HopiCampaignSelectFragment
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.location_based_shipping.SelectDeliveryAreaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The Basket tab (lines, totals, empty and logged-out views), quantities, removal, emptying, coupons,
 * campaigns, gift package and notes, Hopi. The cart is filled as a user does it: Books in the categories, each
 * product's Add to Cart, the delivery area chosen when the shop asks for it (Novel 90 TL, Cookbook 120 TL, no VAT;
 * cargo 29,90 TL under 500 TL).
 */
class CartJobsTest : CartTest() {
    /**
     * Captures the current response and runs change. It then waits until a different object is
     * held (!==, so a reload with equal content still counts) and no adapter updates are pending.
     * Without this wait, assertions could read the previous totals.
     */
    private fun BasketFragment.reloaded(change: () -> Unit) {
        val before = cartResponse
        change()
        waitFor { cartResponse !== before && binding.recyclerView.hasPendingAdapterUpdates().not() }
    }

    /** The cart row that shows [title]. */
    private fun row(title: String): View {
        var view: View = checkNotNull(viewWithText(title)) { "No '$title' on screen: ${texts()}" }
        // Climbs from the title to the view with id cart_item, so title must be inside a cart row.
        while (view.id != R.id.cart_item) view = view.parent as View
        return view
    }

    private fun rowText(title: String, id: Int) = row(title).findViewById<TextView>(id).text.toString()

    private fun typeCount(title: String, text: String) {
        row(title).findViewById<View>(R.id.count_text_view).performClick()
        // The count editor opens in its own window. Windows are searched top first, so the newest
        // edit_text wins. It is a lambda because the window appears only later.
        val edit = { WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOfOrNull { it.findViewById<EditText>(R.id.edit_text) } }
        waitFor { edit()?.isShown == true }
        edit()!!.setText(text)
        // The typed count is sent by the dialog's OK.
        tap(main.getString(R.string.ok))
    }

    /** Fills the coupon-style dialog (coupon, gift note, order note) and presses its OK. */
    private fun fillDialog(text: String) {
        // Takes the latest dialog, so this must follow the tap that opens it.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit).setText(text)
        dialog.findViewById<View>(R.id.button_ok).performClick()
    }

    // View cart

    @Test
    fun theBasketAsksALoggedOutUserToLogInAndShowsTheEmptyCartOnceLoggedIn() {
        main = startApp()
        openTab(R.id.basket)
        waitFor { viewWithText(main.getString(R.string.login_to_continue)) != null }
        tap(main.getString(R.string.cart_log_in))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        logIn()
        waitFor { viewWithText(main.getString(R.string.empty_cart_warning)) != null }
        assertNull(viewWithText(main.getString(R.string.login_to_continue)))
    }

    @Test
    fun theBasketListsTheLinesWithTheTotalsTheServerComputed() {
        val basket = basketWith("Novel: The Long Road", "Cookbook")
        assertEquals("120,00 TL", rowText("Cookbook", R.id.price_sell))
        // Collapses a double space in the count text before comparing.
        assertEquals("1 pcs", rowText("Cookbook", R.id.count_text_view).replace("  ", " "))
        assertEquals("210,00 TL", basket.binding.priceCart.text.toString())
        assertEquals("29,90 TL", basket.binding.cargoPrice.text.toString())
        assertEquals("239,90 TL", basket.binding.priceGeneral.text.toString())
        assertTrue(basket.binding.buyButton.isClickable)
        for (word in listOf(R.string.cart_subtotal, R.string.cart_shipping, R.string.cart_total, R.string.cart_empty_all, R.string.cart_add_coupon, R.string.cart_buy))
            assertNotNull(viewWithText(main.getString(word)))
        // The badge counts the two lines.
        assertEquals(2, badge())
    }

    // Change quantity

    @Test
    fun plusAndMinusChangeTheCountWithinTheMinimumAndTheTotalsFollow() {
        val basket = basketWith("Cookbook")
        // One plus from 1 piece gives 2 × 120 = 240,00, both as the subtotal and as the line
        // total.
        basket.reloaded { row("Cookbook").findViewById<View>(R.id.plus_button).performClick() }
        assertEquals("240,00 TL", basket.binding.priceCart.text.toString())
        assertEquals("240,00 TL", rowText("Cookbook", R.id.total_product))
        basket.reloaded { row("Cookbook").findViewById<View>(R.id.minus_button).performClick() }
        assertEquals("120,00 TL", basket.binding.priceCart.text.toString())
        // At 1 piece, minus is refused locally with the minimum-count toast, so no reload is
        // awaited.
        row("Cookbook").findViewById<View>(R.id.minus_button).performClick()
        assertEquals(main.getString(R.string.min_order_count, "1"), toast())
    }

    @Test
    fun aTypedCountIsSentUpToTheStockAndTextThatIsNoNumberIsRefused() {
        val basket = basketWith("Cookbook")
        // Reads the stock from the server's response, so the test follows whatever the server data
        // holds.
        val stock = basket.cartResponse!!.data!!.products!![0]!!.stock.toInt()
        basket.reloaded { typeCount("Cookbook", "$stock") }
        // The Turkish locale groups with dots and uses a decimal comma. For example, a stock of 10
        // gives "1.200,00 TL".
        assertEquals("%,.2f TL".format(Locale("tr", "TR"), 120.0 * stock), basket.binding.priceCart.text.toString())
        assertEquals(main.getString(R.string.free_shipping), basket.binding.cargoPrice.text.toString())
        row("Cookbook").findViewById<View>(R.id.plus_button).performClick()
        // One more than stock is refused with the physical stock message.
        assertEquals(main.getString(R.string.physical_stock, "$stock"), toast())
        typeCount("Cookbook", "abc")
        waitFor { toast() == main.getString(R.string.incorrect_format) }
    }

    /** A code the app does not know (CRE003, over the stock) is UnknownError: its message, no delivery area. */
    @Test
    fun anUnknownErrorCodeShowsTheServersMessageAndNothingElse() {
        val basket = basketWith("Cookbook")
        val stock = basket.cartResponse!!.data!!.products!![0]!!.stock.toInt()
        // One more than stock goes to the server. Its own message comes back as a toast.
        typeCount("Cookbook", "${stock + 1}")
        waitFor { toast() == "Only $stock of Cookbook are in stock." }
        // No delivery area screen opens and the subtotal stays at 120,00, so the cart is
        // unchanged.
        assertTrue(main.supportFragmentManager.fragments.none { it is SelectDeliveryAreaFragment })
        assertEquals("120,00 TL", basket.binding.priceCart.text.toString())
    }

    // Remove a line

    @Test
    fun theRemoveSheetDeletesALineOrMovesItToTheFavorites() {
        val basket = basketWith("Novel: The Long Road", "Cookbook")
        // Deletes Cookbook, then moves Novel to the favorites. The delete label showing means the
        // sheet is open.
        for ((title, action) in listOf("Cookbook" to R.string.cart_delete_product, "Novel: The Long Road" to R.string.menu_favorites)) {
            row(title).findViewById<View>(R.id.remove_button).performClick()
            waitFor { viewWithText(main.getString(R.string.cart_delete_product)) != null }
            basket.reloaded { tap(main.getString(action)) }
            // After Cookbook is deleted, only Novel's 90,00 remains.
            if (title == "Cookbook") assertEquals("90,00 TL", basket.binding.priceCart.text.toString())
        }
        waitFor { viewWithText(main.getString(R.string.empty_cart_warning)) != null }
        assertEquals(0, badge())
        // Favorites gains Novel, while the deleted Cookbook does not appear there.
        openTab(R.id.favorites)
        waitFor { viewWithText("Novel: The Long Road") != null }
        assertNull(viewWithText("Cookbook"))
    }

    // Empty the cart

    @Test
    fun emptyingTheCartAfterTheWarningLeavesTheEmptyCartView() {
        val basket = basketWith("Novel: The Long Road", "Cookbook")
        tap(main.getString(R.string.cart_empty_all))
        waitFor { viewWithText(main.getString(R.string.yes)) != null }
        assertNotNull(viewWithText(main.getString(R.string.cart_empty_question)))
        basket.reloaded { tap(main.getString(R.string.yes)) }
        waitFor { viewWithText(main.getString(R.string.empty_cart_warning)) != null }
        assertEquals(0, badge())
        // The bottom totals bar is hidden in the empty view.
        assertFalse(basket.binding.bottomLinear.isShown)
    }

    // Coupon

    @Test
    fun aCouponTakesItsDiscountOffTheTotals() {
        val basket = basketWith("Novel: The Long Road", "Cookbook")
        tap(main.getString(R.string.cart_add_coupon))
        // A blank code is refused locally with a toast, without a reload.
        fillDialog(" ")
        assertEquals(main.getString(R.string.coupon_code_not_empty), toast())
        fillDialog("NOPE")
        // The server's message for an unknown code comes back as the toast.
        waitFor { toast() == "Coupon code is not valid." }
        tap(main.getString(R.string.cart_add_coupon))
        basket.reloaded { fillDialog("welcome10") }
        // 10% of 210 is 21,00, and 239,90 − 21,00 = 218,90.
        assertEquals("21,00 TL", basket.binding.couponText.text.toString())
        assertEquals("218,90 TL", basket.binding.priceGeneral.text.toString())
        // The coupon button, now showing the applied coupon, offers removal.
        basket.binding.discountCouponButton.performClick()
        waitFor { viewWithText(main.getString(R.string.remove_coupon)) != null }
        basket.reloaded { tap(main.getString(R.string.remove_coupon)) }
        assertEquals("239,90 TL", basket.binding.priceGeneral.text.toString())
    }

    // Campaign

    @Test
    fun aCampaignIsSelectedAndDeselectedByItsRow() {
        val basket = basketWith("Novel: The Long Road", "Cookbook")
        // Scrolls to position 1, where the campaign row is expected.
        basket.binding.recyclerView.scrollToPosition(1)
        waitFor { viewWithText("5% off the cart") != null }
        basket.reloaded { tap("5% off the cart") }
        // 5% of 210 is 10,50, and 239,90 − 10,50 = 229,40.
        assertEquals("10,50 TL", basket.binding.campaignDiscount.text.toString())
        assertEquals("229,40 TL", basket.binding.priceGeneral.text.toString())
        // Tapping the same row again deselects the campaign, and the total returns to 239,90.
        basket.reloaded { tap("5% off the cart") }
        assertFalse(basket.binding.campaignLayout.isShown)
        assertEquals("239,90 TL", basket.binding.priceGeneral.text.toString())
    }

    // Gift package and notes

    @Test
    fun aGiftPackageAndTheNotesAreKeptOnTheLine() {
        val basket = basketWith("Cookbook")
        basket.reloaded { row("Cookbook").findViewById<View>(R.id.checkbox_gift).performClick() }
        assertEquals("15,00 TL", basket.binding.priceGiftPackage.text.toString())
        // 120 + 29,90 cargo + 15 gift package = 164,90.
        assertEquals("164,90 TL", basket.binding.priceGeneral.text.toString())
        tap(main.getString(R.string.cart_add_gift_note))
        basket.reloaded { fillDialog("Happy birthday") }
        tap(main.getString(R.string.cart_add_order_note))
        basket.reloaded { fillDialog("Leave at the door") }
        // Reopening each note's dialog from the row must show the saved text.
        for ((id, note) in listOf(R.id.add_gift_note to "Happy birthday", R.id.add_order_note to "Leave at the door")) {
            row("Cookbook").findViewById<View>(id).performClick()
            assertEquals(note, ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edit).text.toString())
        }
    }

    // Hopi

    /** The cart's Hopi sign-in: the Hopi app (outside) hands back its access token as its activity result. */
    private fun signInToHopi(basket: BasketFragment): HopiCampaignSelectFragment {
        val connect = Intent(Intent.ACTION_VIEW, Uri.parse("hopi://connect?clientId=${main.getString(R.string.hopi_client_id)}"))
        shadowOf(main.packageManager).addResolveInfoForIntent(connect, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "hopi"; name = "Connect" } })
        basket.binding.hopiSigninLayout.also { assertTrue(onScreen(it)) }.performClick() // (the licence overlay takes a finger's touch)
        // Answers the pending startActivityForResult as Hopi would: RESULT_OK with the access
        // token extra.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("hopiConnectAccessToken", "hopi-access"))
        waitFor { viewWithText("Double paracık") != null }
        // Exactly one campaign select fragment must be open.
        return main.supportFragmentManager.fragments.filterIsInstance<HopiCampaignSelectFragment>().single()
    }

    @Test
    fun hopiParacikOnABoosterCampaignComeOffTheCartUntilRemoved() {
        val basket = basketWith("Novel: The Long Road", "Cookbook")
        val hopi = signInToHopi(basket)
        assertTrue(viewWithText("5% back in paracık") != null)
        val other = hopi.binding.campaignOtherRecyclerView // the campaign this cart does not reach
        assertEquals(listOf("50 paracık over 1000 TL"), (0 until other.childCount).map { other.getChildAt(it).findViewById<TextView>(R.id.text_view).text.toString() })
        tap("Double paracık")
        hopi.binding.paracikEditText.setText("100") // more than the balance
        waitFor { texts().contains(main.getString(R.string.hopi_remaining_text, "0,00")) }
        assertEquals("40,00", hopi.binding.paracikEditText.text.toString()) // capped at the balance
        assertTrue(texts().contains("60,00 TL")) // boosted: 20 × 2 + 20
        basket.reloaded { tap(main.getString(R.string.hopi_confirm)) }
        assertEquals("Double paracık", basket.binding.hopiCampaignName.text.toString())
        assertEquals("40,00 TL", basket.binding.hopiCoinAmount.text.toString())
        assertEquals("60,00 TL", basket.binding.hopiCoinBenefitTotal.text.toString())
        // 239,90 − 60,00 Hopi benefit = 179,90.
        assertEquals("179,90 TL", basket.binding.priceGeneral.text.toString())
        basket.reloaded { tap(main.getString(R.string.hopi_remove)) }
        assertTrue(basket.binding.hopiSigninLayout.isShown)
        assertFalse(basket.binding.hopiCoinBenefitTotalLayout.isShown)
        assertEquals("239,90 TL", basket.binding.priceGeneral.text.toString())
    }

    @Test
    fun aHopiCampaignScreenThatTheDeviceTurnsStillAppliesItsCampaign() {
        signInToHopi(basketWith("Novel: The Long Road", "Cookbook"))
        // Rotation recreates the campaign screen, and the next tap must still apply the chosen
        // campaign.
        main = rotate(main)
        waitFor { viewWithText("5% back in paracık") != null }
        tap("5% back in paracık")
        tap(main.getString(R.string.hopi_confirm))
        waitFor { main.supportFragmentManager.fragments.none { it is HopiCampaignSelectFragment } }
        assertEquals("The Hopi campaign has been applied.", toast())
    }

    @Test
    fun hopiPreselectsTheFirstCampaignAndAsksForParacikOnABooster() {
        signInToHopi(basketWith("Cookbook"))
        assertNotNull(viewWithText(main.getString(R.string.hopi_title)))
        tap(main.getString(R.string.hopi_confirm))
        // The first campaign is preselected and needs paracık, so confirming without an amount is
        // refused.
        assertEquals(main.getString(R.string.you_should_use_paracik_for_this_campaign), toast())
        tap("Double paracık")
        tap(main.getString(R.string.hopi_confirm))
        // Double paracık also asks for an amount before it can be confirmed.
        assertEquals(main.getString(R.string.you_should_use_paracik_for_this_campaign), toast())
    }
}
