package com.velvania.shopper

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velvania.mado.R
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.profile.ProfileFragment
import com.velvania.shopper.network.api.ApiClient
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 43–51, 12 and 64: logging in and out, registering, the profile menu and what it opens, KVKK approval. */
class AccountJobsTest : JobTest() {

    /** Opens the profile tab and returns its menu. */
    private fun openProfile(main: MainActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).findViewById<View>(R.id.profile).performClick()
        waitFor { main.supportFragmentManager.fragments.any { it is ProfileFragment && it.view != null } }
        return main.supportFragmentManager.fragments.first { it is ProfileFragment }.requireView().findViewById(R.id.recycler_view)
    }

    private fun rowTitles(menu: RecyclerView) = (0 until menu.childCount).map { texts(menu.getChildAt(it)).first() }

    private fun clickRow(menu: RecyclerView, title: String) =
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { texts(it).first() == title }.performClick()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString().trim())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotEmpty() }

    /** The login screen that the profile tab's login button opens. */
    private fun openLoginFromProfile(main: MainActivity): LoginActivity {
        openProfile(main)
        (main.findViewById<ViewGroup>(R.id.welcome_container).getChildAt(2)).performClick()
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun Activity.submit(email: String? = null, phone: String? = null, password: String? = null) {
        email?.let { findViewById<EditText>(R.id.email_edit_text).setText(it) }
        phone?.let { findViewById<EditText>(R.id.phone_edit_text).setText(it) }
        password?.let { findViewById<EditText>(R.id.password_edit_text).setText(it) }
        findViewById<View>(R.id.submit_button).performClick()
    }

    private fun Activity.error(id: Int) = findViewById<EditText>(id).error?.toString()

    @Test
    fun loggingInFromTheProfileKeepsTheCustomerAndTheGuestCartAndGreetsTheCustomer() {
        val main = startApp()
        ApiClient.service.addToCart(AppConfig.instance.defaultParams.apply { put("data", JSONArray("[{productId: 2, count: 2}]")) }).execute()
        val login = openLoginFromProfile(main)
        login.findViewById<View>(R.id.email_tab).performClick()
        login.submit(email = " demo@shop.example ", password = "secret1")
        waitFor { viewWithText("Welcome Demo Customer") != null }
        assertEquals("1", ShopperPreferences.customerId)
        assertEquals("demo@shop.example", ShopperPreferences.customerEmail)
        assertTrue(login.isFinishing)
        assertEquals(2, main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).getBadge(R.id.basket)?.number)
        assertNotNull(viewWithText("Demo Customer"))
    }

    @Test
    fun theLoginScreenShowsTheMessagesOfWrongInput() {
        val login = openLoginFromProfile(startApp())
        login.submit(phone = "555", password = "secret1")
        assertEquals(login.getString(R.string.incorrect_format), login.error(R.id.phone_edit_text))
        login.submit(phone = "555 000 00 01", password = "wrong1")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your e-mail, phone or password is wrong.", ShadowToast.getTextOfLatestToast())
        login.findViewById<View>(R.id.email_tab).performClick()
        login.submit(email = "demo@shop", password = "secret1")
        assertEquals(login.getString(R.string.error_invalid_email), login.error(R.id.email_edit_text))
        login.submit(email = "demo@shop.example", password = "secr")
        assertEquals(login.getString(R.string.error_invalid_password), login.error(R.id.password_edit_text))
        assertFalse(ShopperPreferences.isLoggedIn)
    }

    @Test
    fun forgotPasswordShowsTheServersAnswer() {
        val login = openLoginFromProfile(startApp())
        login.findViewById<View>(R.id.email_tab).performClick()
        login.findViewById<View>(R.id.forgot_password_button).performClick()
        login.submit(email = "")
        assertEquals(login.getString(R.string.error_field_required), login.error(R.id.email_edit_text))
        login.submit(email = "demo@shop.example")
        waitFor { viewWithText("A password reset link has been sent to you.") != null }
    }

    @Test
    fun loggingOutFromTheProfileMenuTakesANewTokenAndClearsTheCustomer() {
        val main = startApp()
        logIn()
        val menu = openProfile(main)
        val token = ShopperPreferences.token
        clickRow(menu, main.getString(R.string.log_out).trim())
        waitFor { viewWithText(main.getString(R.string.successful_logout)) != null }
        assertTrue(ShopperPreferences.token.isNotEmpty() && ShopperPreferences.token != token)
        assertFalse(ShopperPreferences.isLoggedIn)
        assertEquals("", ShopperPreferences.mobileToken)
        assertEquals(listOf("Our Stores", "Notifications", "Bize ulaşın", "About the App"), rowTitles(menu))
    }

    @Test
    fun theProfileMenuOpensTheGuestsAndTheCustomersScreens() {
        val main = startApp()
        val menu = openProfile(main)
        val opened = { title: String ->
            clickRow(menu, title)
            waitFor { true }
            shadowOf(main).nextStartedActivity?.component?.shortClassName?.substringAfterLast('.')
                ?: main.supportFragmentManager.fragments.last().javaClass.simpleName
        }
        assertEquals(listOf("OurStoresActivity", "NotificationListFragment", "ContactUsActivity", "AboutTheAppActivity"),
            listOf("Our Stores", "Notifications", "Bize ulaşın", "About the App").map(opened))
        logIn()
        waitFor { rowTitles(menu).size == 10 }
        assertEquals(listOf("My Orders", "My Addresses", "Our Stores", "Notifications", "Price Alarms", "Stock Alarms", "My Gift Vouchers",
            "Bize ulaşın", "About the App", "Log Out"), rowTitles(menu))
        assertEquals(listOf("NewGetOrderActivity", "AddressListFragment", "PriceAlarmListActivity", "StockAlarmListActivity", "CouponListFragment"),
            listOf("My Orders", "My Addresses", "Price Alarms", "Stock Alarms", "My Gift Vouchers").map(opened))
    }

    @Test
    fun changingTheCountryAppliesItsLanguageAndCurrencyToTheNextCalls() {
        val main = startApp()
        openProfile(main)
        val country = main.findViewById<ViewGroup>(R.id.language_currency_container).getChildAt(1) as TextView
        waitFor { country.isEnabled }
        country.performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.let { it.performItemClick(it, 1, 1) }
        assertEquals("\uD83C\uDDFA\uD83C\uDDF8United States", country.text.toString())
        val params = AppConfig.instance.defaultParams
        assertEquals(listOf("US", "en", "USD"), listOf(params["country_code"], params["language"], params["currency"]))
    }
}
