/*
 * Drives the account screens end to end under Robolectric against ShopServer. Each test starts the
 * app with startApp, acts through real views and recorded intents, and checks ShopperPreferences
 * and what the screens show. The helpers walk the view tree and read texts, so rows and buttons
 * are mostly found by their label rather than by id. Robolectric never starts an activity by
 * itself, so each screen that another one opens is built by hand from the intent recorded by
 * shadowOf. Tests that log in a second time first call ShopperPreferences.clearCustomerData(), so
 * the second login shows what the server kept.
 */
package com.velvania.shopper

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.velvania.mado.R
import com.velvania.shopper.account.ChangePasswordFragment
import com.velvania.shopper.account.CustomerInfoFragment
import com.velvania.shopper.app_modules.app_info.AboutTheAppActivity
import com.velvania.shopper.app_modules.app_info.ContactUsActivity
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.login_logout.LoginPresenter
import com.velvania.shopper.app_modules.profile.AccountSettingsFragment
import com.velvania.shopper.app_modules.profile.ProfileFragment
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.server.ShopServer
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

/** Logging in and out, registering, the profile menu and what it opens, KVKK approval. */
class AccountJobsTest : JobTest() {

    /** Opens the profile tab and returns its menu. */
    private fun openProfile(main: MainActivity): RecyclerView {
        // Taps the profile item of the bottom bar; the fragment arrives through a transaction, so
        // the wait is for its view to exist before the menu is read.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).findViewById<View>(R.id.profile).performClick()
        waitFor { main.supportFragmentManager.fragments.any { it is ProfileFragment && it.view != null } }
        return main.supportFragmentManager.fragments.first { it is ProfileFragment }.requireView().findViewById(R.id.recycler_view)
    }

    /**
     * A row's title is its first non-empty text in tree order; only rows the RecyclerView has laid
     * out count, since childCount covers attached views only.
     */
    private fun rowTitles(menu: RecyclerView) = (0 until menu.childCount).map { texts(menu.getChildAt(it)).first() }

    /** Taps the row of the profile [menu] whose text is [title]. */
    private fun clickRow(menu: RecyclerView, title: String) =
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { texts(it).first() == title }.performClick()

    /**
     * Lists the view itself, then every view under it, each parent before its children and
     * children in order; the index and type picks in the tests rely on that order.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) } else emptyList()

    /**
     * Hidden views count too, since nothing here checks visibility.
     */
    private fun texts(view: View) = descendants(view).filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }

    /** The login screen that the profile tab's login button opens. */
    private fun openLoginFromProfile(main: MainActivity): LoginActivity {
        openProfile(main)
        // Waits for the guest greeting, which means the sign-in button is on screen.
        waitFor { viewWithText(main.getString(R.string.welcome)) != null && viewWithText(main.getString(R.string.profile_welcome_subtitle)) != null }
        viewWithText(main.getString(R.string.button_name_sign_in))!!.performClick()
        // The login screen is built from the intent MainActivity recorded, and setup() takes it
        // through create, start and resume.
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Only the given fields are typed; the others keep their text, and the submit button is tapped
     * in any case.
     */
    private fun Activity.submit(email: String? = null, phone: String? = null, password: String? = null) {
        email?.let { findViewById<EditText>(R.id.email_edit_text).setText(it) }
        phone?.let { findViewById<EditText>(R.id.phone_edit_text).setText(it) }
        password?.let { findViewById<EditText>(R.id.password_edit_text).setText(it) }
        findViewById<View>(R.id.submit_button).performClick()
    }

    /**
     * null when the field shows no error.
     */
    private fun Activity.error(id: Int) = findViewById<EditText>(id).error?.toString()

    @Test
    fun loggingInFromTheProfileKeepsTheCustomerAndTheGuestCartAndGreetsTheCustomer() {
        val main = startApp()
        // the guest's cart holds two of a product
        ApiClient.service.addToCart(AppConfig.instance.defaultParams.apply { put("data", JSONArray("[{productId: 2, count: 2}]")) }).execute()
        val login = openLoginFromProfile(main)
        login.findViewById<View>(R.id.email_tab).performClick()
        // The spaces around the address are typed on purpose: the email stored below has none, so
        // the screen trims it.
        login.submit(email = " demo@shop.example ", password = "secret1")
        waitFor { viewWithText("Welcome Demo Customer") != null }
        assertEquals("1", ShopperPreferences.customerId)
        assertEquals("demo@shop.example", ShopperPreferences.customerEmail)
        assertTrue(login.isFinishing)
        // The badge counts the two items added as a guest, so the guest's cart survived the login.
        assertEquals(2, main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).getBadge(R.id.basket)?.number)
        assertNotNull(viewWithText("Demo Customer"))
    }

    @Test
    fun theLoginScreenShowsTheMessagesOfWrongInput() {
        val login = openLoginFromProfile(startApp())
        // A three-digit number is refused on the device with the format message.
        login.submit(phone = "555", password = "secret1")
        assertEquals(login.getString(R.string.incorrect_format), login.error(R.id.phone_edit_text))
        // A well-formed number with a wrong password reaches the server, and its message comes
        // back as a toast.
        login.submit(phone = "555 000 00 01", password = "wrong1")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your e-mail, phone or password is wrong.", ShadowToast.getTextOfLatestToast())
        login.findViewById<View>(R.id.email_tab).performClick()
        login.submit(email = "demo@shop", password = "secret1")
        assertEquals(login.getString(R.string.error_invalid_email), login.error(R.id.email_edit_text))
        // A four-letter password is refused on the device even with a valid address.
        login.submit(email = "demo@shop.example", password = "secr")
        assertEquals(login.getString(R.string.error_invalid_password), login.error(R.id.password_edit_text))
        // None of the attempts logged the customer in.
        assertFalse(ShopperPreferences.isLoggedIn)
    }

    @Test
    fun forgotPasswordShowsTheServersAnswer() {
        val login = openLoginFromProfile(startApp())
        login.findViewById<View>(R.id.email_tab).performClick()
        login.findViewById<View>(R.id.forgot_password_button).performClick()
        // An empty address gets the required-field error.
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
        // Kept to show that logging out hands out a different token.
        val token = ShopperPreferences.token
        clickRow(menu, main.getString(R.string.log_out).trim())
        waitFor { viewWithText(main.getString(R.string.successful_logout)) != null }
        assertTrue(ShopperPreferences.token.isNotEmpty() && ShopperPreferences.token != token)
        assertFalse(ShopperPreferences.isLoggedIn)
        assertEquals("", ShopperPreferences.mobileToken)
        // The same menu now reads back as the four guest rows without being reopened.
        assertEquals(listOf("Our Stores", "Notifications", "Bize ulaşın", "About the App"), rowTitles(menu))
    }

    @Test
    fun theProfileMenuOpensTheGuestsAndTheCustomersScreens() {
        val main = startApp()
        val menu = openProfile(main)
        // Taps a row and names what it opened: the activity it started, or else the newest
        // fragment. nextStartedActivity consumes the intent, so each tap is judged on its own. The
        // waitFor condition holds at once, so it returns on its first check.
        val opened = { title: String ->
            clickRow(menu, title)
            waitFor { true }
            shadowOf(main).nextStartedActivity?.component?.shortClassName?.substringAfterLast('.')
                ?: main.supportFragmentManager.fragments.last().javaClass.simpleName
        }
        assertEquals(listOf("OurStoresActivity", "NotificationListFragment", "ContactUsActivity", "AboutTheAppActivity"),
            listOf("Our Stores", "Notifications", "Bize ulaşın", "About the App").map(opened))
        // Logging in while the menu is shown makes it grow to the customer's eleven rows.
        logIn()
        waitFor { rowTitles(menu).size == 11 }
        assertEquals(listOf("My Orders", "My Addresses", "Last Viewed Products", "Our Stores", "Notifications", "Price Alarms", "Stock Alarms", "My Gift Vouchers",
            "Bize ulaşın", "About the App", "Log Out"), rowTitles(menu))
        // Last Viewed Products is the one customer row not tapped here.
        assertEquals(listOf("NewGetOrderActivity", "AddressListFragment", "PriceAlarmListActivity", "StockAlarmListActivity", "CouponListFragment"),
            listOf("My Orders", "My Addresses", "Price Alarms", "Stock Alarms", "My Gift Vouchers").map(opened))
    }

    @Test
    fun changingTheCountryLanguageAndCurrencyFromTheProfileGoesIntoTheNextCalls() {
        // Both settings are changed on ShopServer before the app starts.
        ShopServer.setting("general", "ipBazliDilOtomatikSec", "0")
        ShopServer.setting("general", "ipBazliParaBirimiOtomatikSec", "0")
        val main = startApp()
        openProfile(main)
        // The first four children of the container, in order; the first one is not used.
        val (_, country, language, currency) = main.findViewById<ViewGroup>(R.id.language_currency_container).let { c -> (0..3).map { c.getChildAt(it) } }
        // Taps a button, then the entry at the given position in the platform
        // android.app.AlertDialog it opened.
        val pick = { button: View, entry: Int ->
            button.performClick()
            (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.let { it.performItemClick(it, entry, entry.toLong()) }
        }
        waitFor { (country as TextView).text.startsWith("\uD83C\uDDF9\uD83C\uDDF7") } // the flag comes with the loaded countries
        // The second country in the list.
        pick(country, 1)
        assertEquals("\uD83C\uDDFA\uD83C\uDDF8United States", (country as TextView).text.toString())
        // Read anew on each call, so every check sees the parameters as they are at that moment.
        val params = { AppConfig.instance.defaultParams.let { listOf(it["country_code"], it["language"], it["currency"]) } }
        // Choosing the country changed the language and the currency as well.
        assertEquals(listOf("US", "en", "USD"), params())
        waitFor { main.isFinishing } // the main screen starts again with the choice
        // The restarted main screen is built from the intent that the old one started before
        // finishing.
        openProfile(openMain(shadowOf(main).nextStartedActivity))
        assertNotNull(viewWithText("USD"))
        pick(language, 0)
        pick(currency, 0)
        // Picking the first language and currency entries changes only those two; the country
        // stays.
        assertEquals(listOf("US", "tr", "TL"), params())
    }

    @Test
    fun googleAndFacebookSignInStartTheirFlowsAndHoldTheirFailures() {
        val login = openLoginFromProfile(startApp())
        login.findViewById<View>(R.id.google_sign_in_button).performClick()
        // The intent the button started while awaiting a result.
        val google = shadowOf(login).nextStartedActivityForResult
        assertEquals("SignInHubActivity", google.intent.component?.shortClassName?.substringAfterLast('.'))
        // A cancelled sign-in that carries a failed Status.
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_CANCELED, Intent().putExtra("googleSignInStatus", Status(12501)))
        // The app's failure toast for Google sign-in.
        assertEquals("Google Girişi yapılamadı.", ShadowToast.getTextOfLatestToast())
        login.findViewById<View>(R.id.facebook_login_layout).performClick()
        val facebook = shadowOf(login).nextStartedActivityForResult
        assertEquals("com.facebook.FacebookActivity", facebook.intent.component?.className)
        // A cancelled Facebook result leaves the app logged out.
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_CANCELED, Intent())
        assertFalse(ShopperPreferences.isLoggedIn)
        LoginPresenter(login).socialLogin(JSONArray("[{id: '', platform: 'app_android'}]"), "facebook") // a profile that could not be read
        waitFor { ShadowToast.getTextOfLatestToast() == "Your account could not be read. Please try again." }
        assertFalse(ShopperPreferences.isLoggedIn)
        // what Facebook's profile request would hand over
        LoginPresenter(login).socialLogin(JSONArray("[{id: 'fb-9', name: 'Ada Lovelace', picture_url: '', email: 'ada@mail.example', platform: 'app_android'}]"), "facebook")
        // The Facebook flag is stored once the server accepts the profile.
        waitFor { ShopperPreferences.isLoginFacebook == true }
        assertEquals("Ada Lovelace", ShopperPreferences.customerName)
        assertTrue(ShopperPreferences.mobileToken.isNotEmpty())
    }

    @Test
    fun googleSignInLogsTheAccountIn() {
        val login = openLoginFromProfile(startApp())
        login.findViewById<View>(R.id.google_sign_in_button).performClick()
        // the account that Google's sign-in screen hands back (parsed by the library's own reader)
        val account = GoogleSignInAccount.zaa("""{"id": "g-77", "email": "ada@mail.example", "displayName": "Ada Lovelace", "expirationTime": 0, "obfuscatedIdentifier": "x", "grantedScopes": []}""")
        // RESULT_OK carrying the account and a success Status stands for a finished Google
        // sign-in.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        waitFor { viewWithText("Welcome Ada Lovelace") != null }
        assertTrue(ShopperPreferences.isLoginGoogle == true)
        assertEquals("ada@mail.example", ShopperPreferences.customerEmail)
    }

    /** Opens the account settings from the profile's header, then its [row]; returns the views of the [screen] it opens. */
    private fun openAccountSettings(main: MainActivity, row: String, screen: Class<out Fragment>): List<View> {
        openProfile(main)
        main.findViewById<View>(R.id.account_container).performClick()
        // Called only to wait for the settings screen; its views are not needed.
        main.viewsOf(AccountSettingsFragment::class.java)
        assertNotNull(viewWithText(main.getString(R.string.account_settings_title)))
        // The one-argument clickRow, not this class's two-argument menu version.
        clickRow(row)
        return main.viewsOf(screen)
    }

    /** The views of the shown fragment of type [T]. */
    private fun MainActivity.viewsOf(type: Class<out Fragment>): List<View> {
        // Waits for a resumed fragment of the type, so its views exist.
        waitFor { supportFragmentManager.fragments.any { type.isInstance(it) && it.isResumed } }
        // When several are stacked, the last matching fragment is the one shown.
        return descendants(supportFragmentManager.fragments.last { type.isInstance(it) }.requireView())
    }

    @Test
    fun changingThePasswordChecksTheFieldsAndTheOldPassword() {
        val main = startApp()
        logIn()
        val views = openAccountSettings(main, "Change Password", ChangePasswordFragment::class.java)
        // The form's first three text fields in tree order: old, new and confirm.
        val (old, new, confirm) = views.filterIsInstance<EditText>()
        waitFor { onScreen(old) }
        // Only the hints of layouts on screen are compared, in tree order.
        assertEquals(listOf(R.string.change_password_old_hint, R.string.change_password_new_hint, R.string.change_password_confirm_hint).map(main::getString), views.filterIsInstance<TextInputLayout>().filter(::onScreen).map { it.hint.toString() })
        assertEquals(2, views.count { it is TextView && onScreen(it) && it.text.toString() == main.getString(R.string.password_change) }) // its title and its button
        // Fills all three fields, then taps the last button in the tree, which is the form's
        // submit.
        val submit = { o: String, n: String, c: String ->
            old.setText(o); new.setText(n); confirm.setText(c)
            views.filterIsInstance<Button>().last().performClick()
        }
        // A three-letter new password is refused on the device.
        submit("secret1", "abc", "abc")
        assertEquals(main.getString(R.string.password_must_least_characters), new.error)
        // Mismatched new and confirm passwords mark the confirm field.
        submit("secret1", "newpass1", "newpass2")
        assertEquals(main.getString(R.string.error_password_didnt_match), confirm.error)
        // A wrong current password passes the device checks and is refused by the server, whose
        // message lands on the old-password field.
        submit("wrong12", "newpass1", "newpass1")
        waitFor { old.error != null }
        assertEquals("Your current password is wrong.", old.error)
        submit("secret1", "newpass1", "newpass1")
        // On success the screen closes itself.
        waitFor { main.supportFragmentManager.fragments.none { it is ChangePasswordFragment } }
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast())
        // Local data is cleared, so the next login goes to the server and shows that the new
        // password took effect.
        ShopperPreferences.clearCustomerData()
        logIn(password = "newpass1")
    }

    @Test
    fun leavingThePasswordScreenBeforeTheAnswerKeepsTheAppOpenAndThePasswordChanges() {
        val main = startApp()
        logIn()
        val views = openAccountSettings(main, "Change Password", ChangePasswordFragment::class.java)
        val (old, new, confirm) = views.filterIsInstance<EditText>()
        waitFor { onScreen(old) }
        old.setText("secret1"); new.setText("newpass1"); confirm.setText("newpass1")
        views.filterIsInstance<Button>().last().performClick()
        // Leaves the screen before the request can answer.
        main.onBackPressed()
        val answered = System.currentTimeMillis() + 1_000 // the server's answer reaches the closed screen
        // Waits a second of wall time rather than for a view, since no screen is left to show the
        // answer.
        waitFor { System.currentTimeMillis() > answered }
        ShopperPreferences.clearCustomerData()
        // Logging in with the new password shows that the change reached the server.
        logIn(password = "newpass1")
    }

    @Test
    fun editedPersonalInformationIsKeptByTheServerAndShownInTheProfile() {
        val main = startApp()
        logIn()
        val views = openAccountSettings(main, "Personal Information", CustomerInfoFragment::class.java)
        // The first two text fields are name and surname.
        val (name, surname) = views.filterIsInstance<EditText>()
        assertEquals(listOf("Demo", "Customer"), listOf(name, surname).map { it.text.toString() }) // as the shop holds them
        name.setText("Ada")
        surname.setText("Lovelace")
        // The last button in the tree saves.
        views.filterIsInstance<Button>().last().performClick()
        waitFor { main.supportFragmentManager.fragments.none { it is CustomerInfoFragment } }
        assertEquals("Your information has been saved.", ShadowToast.getTextOfLatestToast())
        // The stored name follows the edit at once, before the profile is seen again.
        assertEquals("Ada Lovelace", ShopperPreferences.customerName)
        main.onBackPressed()
        // After going back, the profile header shows the new name.
        waitFor { viewWithText("Ada Lovelace") != null }
        ShopperPreferences.clearCustomerData()
        logIn()
        // The name is still the new one after a fresh login, so the server kept it.
        assertEquals("Ada Lovelace", ShopperPreferences.customerName)
    }

    @Test
    fun theKvkkWindowBlocksTheAppUntilTheCustomerApproves() {
        ShopServer.setting("general", "kvkkOnaylamayaZorla", "1")
        startApp()
        logIn()
        // The app is started again now that a customer is logged in; this start shows the approval
        // window, which is found by its tag.
        val main = startApp()
        val window = { main.supportFragmentManager.findFragmentByTag("KvkkApproveWindowFragment") }
        // Back neither closes the window nor finishes the activity.
        main.onBackPressed()
        assertTrue(window()!!.isAdded)
        assertFalse(main.isFinishing)
        // The details link opens the notice over the window.
        viewWithText(main.getString(R.string.kvkk_details))!!.performClick()
        val notice = { viewWithText("Your personal data is kept to handle your orders and is shared with no one else.") }
        waitFor { notice() != null }
        // Back closes the notice, and the window stays to be tapped next.
        main.onBackPressed()
        waitFor { notice() == null }
        window()!!.requireView().findViewById<View>(R.id.approve_button).performClick()
        // The window leaves once the approval is answered.
        waitFor { window()?.isAdded != true }
        assertTrue(ShopperPreferences.isKvkkApproved)
        assertEquals("Thank you for your approval.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun contactUsAndAboutTheAppShowTheShopsContactsAndTheVersion() {
        val main = startApp()
        logIn()
        val menu = openProfile(main)
        clickRow(menu, "Bize ulaşın")
        // ContactUsActivity is built from the intent the row started.
        val contact = Robolectric.buildActivity(ContactUsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { viewWithText("E-posta") != null }
        // The value text carries exactly one link; single() fails if there are none or several.
        val mail = (contact.findViewById<TextView>(R.id.value_text).text as Spanned).let { it.getSpans(0, it.length, URLSpan::class.java).single().url }
        // The mail link carries the customer's address and the app's version; the link itself is
        // the assert's message, so a failure prints it.
        assertTrue(mail, mail.startsWith("mailto:support@shop.example?") && "demo@shop.example" in mail && "2.14.0" in mail)
        clickRow(menu, "About the App")
        Robolectric.buildActivity(AboutTheAppActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        waitFor { viewWithText("Version 2.14.0") != null }
    }

    /** The registration form that the login screen's [button] opens: its fields and its register button. */
    private fun openRegistration(login: LoginActivity, button: Int): List<View> {
        // The same CustomerInfoFragment serves as the registration form, here inside
        // LoginActivity.
        login.findViewById<View>(button).performClick()
        waitFor { login.supportFragmentManager.fragments.any { it is CustomerInfoFragment && it.isResumed } }
        // All views of the newest form, for the type and index picks in the tests.
        return descendants(login.supportFragmentManager.fragments.last { it is CustomerInfoFragment }.requireView())
    }

    @Test
    fun registeringAsAMemberAsksTheConsentsAndTheSmsCodeThenLogsTheNewCustomerIn() {
        val login = openLoginFromProfile(startApp())
        val form = openRegistration(login, R.id.member_register_button)
        // Five texts go into the first five text fields in tree order; zip stops at the shorter
        // list, so any later fields stay empty.
        listOf("Ada", "Lovelace", "ada@mail.example", "+905551112233", "analytic1").zip(form.filterIsInstance<EditText>()) { text, field -> field.setText(text) }
        // The form has exactly one checkbox, the consent.
        val kvkk = form.filterIsInstance<CheckBox>().single()
        form.filterIsInstance<Button>().last().performClick()
        assertEquals(login.getString(R.string.error_field_required), kvkk.error)
        kvkk.isChecked = true
        form.filterIsInstance<Button>().last().performClick()
        // With the consent ticked, submitting leads to the SMS bottom sheet.
        waitFor { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        val sms = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.sms_verification_linear_layout)
        val code = descendants(sms).filterIsInstance<EditText>().single()
        waitFor { viewWithText(login.getString(R.string.sms_verification_title)) != null && viewWithText(login.getString(R.string.sms_verification_message)) != null }
        assertEquals(login.getString(R.string.sms_verification_code_hint), code.hint?.toString())
        // A wrong code is refused with the server's message.
        code.setText("0000")
        sms.findViewById<View>(R.id.verify_code_material_button).performClick()
        waitFor { code.error != null }
        assertEquals("The code is wrong.", code.error)
        // The code that ShopServer sent to the number typed above.
        code.setText(ShopServer.sentSms("+905551112233"))
        sms.findViewById<View>(R.id.verify_code_material_button).performClick()
        waitFor { viewWithText("Welcome Ada Lovelace") != null }
        // The login screen closes once the new customer is logged in.
        assertTrue(login.isFinishing)
        ShopperPreferences.clearCustomerData()
        logIn("ada@mail.example", "analytic1")
        // The consent given in the form was stored with the customer.
        assertTrue(ShopperPreferences.isKvkkApproved)
    }

    @Test
    fun theDealerFormPicksCountryCityAndTown() {
        // Dealer registration is switched on at ShopServer before the login screen opens.
        ShopServer.setting("login", "bayiKayitAktif", "1")
        val login = openLoginFromProfile(startApp())
        // Fields 5, 6 and 7 of the dealer form are country, city and town.
        val fields = openRegistration(login, R.id.dealer_register_button).filterIsInstance<EditText>()
        val pick = { field: EditText, entry: Int ->
            waitFor { // a user taps again while the list is still loading
                field.performClick()
                // Each attempt taps the field and checks the latest androidx AlertDialog; a list
                // still too short is dismissed, so the next attempt opens a new one.
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                (dialog.listView.count > entry).also { if (!it) dialog.dismiss() }
            }
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, entry, entry.toLong()) }
        }
        // First country, first city, second town.
        pick(fields[5], 0)
        pick(fields[6], 0)
        pick(fields[7], 1)
        assertEquals(listOf("Türkiye", "İstanbul", "Beşiktaş"), fields.drop(5).map { it.text.toString() })
        pick(fields[6], 1) // another city: its own towns, none chosen yet
        // The town is emptied when the city changes.
        assertEquals("", fields[7].text.toString())
        pick(fields[7], 0)
        assertEquals(listOf("Türkiye", "Ankara", "Çankaya"), fields.drop(5).map { it.text.toString() })
    }
}
