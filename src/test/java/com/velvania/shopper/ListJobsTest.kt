/*
 * Robolectric tests drive the app's list screens and check what they show against the shop server
 * reached at the "shop.host" system property and against the Room database. Each test starts the
 * app, often logs in, and sets up server state first through post, which sends the app's default
 * parameters, so calls made after logIn carry the session those parameters hold then. Screens are
 * reached by clicking tabs or profile rows. openFromProfile builds whatever activity a row starts,
 * and a null result means the row pushed a fragment instead. pushAndOpenNotifications feeds
 * messages through the real messaging service and observes the stored rows. webPage then searches
 * nested fragment managers for the in-app web page.
 */
package com.velvania.shopper

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.velvania.mado.R
import com.velvania.shopper.app_modules.alarm.PriceAlarmListActivity
import com.velvania.shopper.app_modules.alarm.StockAlarmListActivity
import com.velvania.shopper.app_modules.content.ContentHtmlWebActivity
import com.velvania.shopper.app_modules.link.DeepLinkActivity
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.store_branches.OurStoresActivity
import com.velvania.shopper.app_modules.store_branches.OurStoresDetailActivity
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.entity.NotificationEntity
import com.velvania.shopper.push_notification.MyFirebaseMessagingService
import com.velvania.shopper.server.ShopServer
import com.velvania.shopper.webview.WebViewFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Favorites, price and stock alarms, coupons, notifications, our stores, content pages, web pages. */
class ListJobsTest : JobTest() {

    /**
     * Clicks the tab view with [id] inside this activity; the Boolean from performClick is
     * returned but no caller reads it.
     */
    private fun MainActivity.tab(id: Int) = findViewById<View>(id).performClick()

    /** A call to the shop server with the app's own parameters (its session) and [fields]; the answer's JSON. */
    private fun post(path: String, vararg fields: Pair<String, Any>) = (URL(System.getProperty("shop.host") + path).openConnection() as HttpURLConnection).run {
        // The form is written as the request body, so output must be enabled before the stream is
        // opened.
        requestMethod = "POST"
        doOutput = true
        // On a shared key the map plus lets [fields] replace the default parameter; only values
        // are URL-encoded, e.g. "CountryCode" to "TR" becomes "CountryCode=TR".
        val form = (AppConfig.instance.defaultParams + fields).entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value.toString(), "UTF-8") }
        outputStream.use { it.write(form.toByteArray()) }
        // The whole body is read and parsed as one JSON object; a body that is not an object
        // throws JSONException, and an HTTP error status makes inputStream throw IOException.
        JSONObject(inputStream.reader().readText())
    }

    /** Opens the profile tab's menu entry [title]; the activity it starts is built, else null (a fragment was pushed). */
    /** Opens the Books list from the Categories tab. */
    private fun MainActivity.openBooks() {
        // The "Cookbook" row counts as the sign that the Books list has loaded.
        tab(R.id.categories)
        waitFor { viewWithText("Books") != null }
        clickRow("Books")
        waitFor { viewWithText("Cookbook") != null }
    }

    /**
     * The clicked row either starts an activity, whose intent is taken and built through create,
     * start and resume, or it changes the screen in place, in which case null is returned.
     */
    private fun MainActivity.openFromProfile(title: String): android.app.Activity? {
        tab(R.id.profile)
        waitFor { viewWithText(title) != null }
        clickRow(title)
        // nextStartedActivity removes the intent from the queue, so later checks of started
        // activities see only later starts; component!! requires an explicit intent.
        return shadowOf(this).nextStartedActivity?.let { @Suppress("UNCHECKED_CAST") Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<android.app.Activity>, it).setup().get() }
    }

    /** The URL that the WebViewFragment pushed on [this] loads, once it shows. */
    /** Receives each push (title, body, link) as the push service does, one after the other, and opens the notification list. */
    private fun MainActivity.pushAndOpenNotifications(vararg pushes: List<String>): LiveData<List<NotificationEntity>> {
        // observeForever with an empty observer keeps the LiveData active so its value fills in as
        // rows arrive; the observer is never removed.
        val stored = AppDataBase.getInstance(this).notificationDao().getNotifications().also { it.observeForever { } }
        val push = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Each push is destructured from its list, so every list needs at least three entries:
        // title, body and link.
        pushes.forEachIndexed { i, (title, body, link) ->
            push.onMessageReceived(RemoteMessage.Builder("shop").setData(mapOf("title" to title, "body" to body, "link" to link)).build())
            // Waiting for i + 1 rows after each push keeps the stores in order and assumes an
            // empty table at start: the second push waits for size 2.
            waitFor { stored.value?.size == i + 1 }
        }
        // The menu row's title carries the number of pushes in parentheses, e.g. " (2)" after two.
        openFromProfile(getString(R.string.notifications) + " (${pushes.size})")
        // it[1] is each push's body, which the list shows.
        waitFor { pushes.all { viewWithText(it[1]) != null } }
        return stored
    }

    private fun MainActivity.webPage(): String? {
        // Collects WebViewFragments depth-first: those of this manager first, then recursively
        // those inside every fragment's child manager.
        fun pages(fm: androidx.fragment.app.FragmentManager): List<WebViewFragment> = fm.fragments.filterIsInstance<WebViewFragment>() + fm.fragments.flatMap { pages(it.childFragmentManager) }
        waitFor { pages(supportFragmentManager).any { it.view != null } }
        // Takes the first fragment found and reads the URL its web_view last loaded through the
        // WebView shadow.
        return shadowOf(pages(supportFragmentManager).first().requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl
    }

    /** Taps the view [id] in the list row that shows [text]. */
    private fun tapIn(text: String, id: Int) {
        // The !! makes a missing row fail at once.
        var row: View = viewWithText(text)!!
        // Climbs from the text view to the first ancestor that contains [id]; if none has it, the
        // cast fails at the top of the hierarchy.
        while (row.findViewById<View>(id) == null) row = row.parent as View
        row.findViewById<View>(id).performClick()
    }

    /** On an alarm list: [product]'s row shows [days], a tap opens the product [id], its delete icon removes it. */
    private fun openAndDeleteAlarm(list: android.app.Activity, product: String, id: String, days: String) {
        // The days label is checked before the row is clicked.
        assertNotNull(viewWithText(days))
        clickRow(product)
        // Taking the started intent from [list] consumes it, so each call checks only the start
        // its own click caused.
        val detail = shadowOf(list).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, detail.component?.className)
        assertEquals(id, detail.getStringExtra("product_id"))
        // The delete icon is found from the same row, which then has to leave the list.
        tapIn(product, R.id.delete_alarm)
        waitFor { viewWithText(product) == null }
    }

    @Test
    fun favoritesListWhatTheGalleryHeartAddsAndRemoveOne() {
        val main = startApp()
        logIn()
        main.openBooks()
        // Each heart tap is confirmed on the server before the next one, so both titles end up in
        // getFavorites.
        listOf("Cookbook", "Novel: The Long Road").forEach { title ->
            tapIn(title, R.id.favorite)
            waitFor { post("getFavorites").toString().contains(title) }
        }
        main.tab(R.id.favorites)
        waitFor { viewWithText("Cookbook") != null && viewWithText("Novel: The Long Road") != null }
        val kept = AppDataBase.getInstance(main).favoriteDao().getAll().also { it.observeForever { } }
        // Cookbook is product 8 and the novel is product 7, so the local favorites table has to
        // hold exactly those two ids.
        waitFor { kept.value?.map { it.productId }?.toSet() == setOf("8", "7") }
        tapIn("Cookbook", R.id.delete_favorite)
        waitFor { viewWithText("Cookbook") == null }
        // Deleting in the list removes the favorite on the server too, leaving one.
        assertEquals(1, post("getFavorites").getJSONArray("data").length())
        post("setLocation", "CountryCode" to "TR", "CityCode" to "34", "TownCode" to "3401") // the delivery area chosen before
        tapIn("Novel: The Long Road", R.id.add_to_cart)
        // Adding to the cart from the favorites row is confirmed through the server's cart lines.
        waitFor { ShopServer.cartLines().any { it["product_id"].asString == "7" } }
    }

    @Test
    fun favoritesAskALoggedOutCustomerToLogInAndShowTheListOnceLoggedIn() {
        val main = startApp()
        main.tab(R.id.favorites)
        // A logged-out customer sees the login prompt instead of the list.
        waitFor { viewWithText(main.getString(R.string.must_login_to_this_feature)) != null }
        viewWithText(main.getString(R.string.button_name_sign_in))!!.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        logIn()
        // After logIn the prompt has to leave the same screen.
        waitFor { viewWithText(main.getString(R.string.must_login_to_this_feature)) == null }
    }

    @Test
    fun anExpiredSessionOnFavoritesLogsOutAndLeadsToLogin() {
        val main = startApp()
        logIn()
        // The token comes from the first entry of the login answer's data array.
        val token = post("login").getJSONArray("data").getJSONObject(0).getString("token")
        // After this second login from outside the app, the favorites tab is expected to find the
        // app's session ended.
        post("customerLogin", "token" to token, "email" to "demo@shop.example", "password" to "secret1")
        main.tab(R.id.favorites)
        // Both the logged-out state and a started activity are awaited, because the toast and the
        // login screen follow them.
        waitFor { !ShopperPreferences.isLoggedIn && shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(main.getString(R.string.session_expired_login_again), ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun priceAlarmsListWithTheirPricesAndDaysOpenTheProductAndDeleteOne() {
        val main = startApp()
        logIn()
        // Alarms are created on the server, so the list only shows what it loads.
        post("addPriceAlarm", "productId" to "5", "alarmPrice" to "50", "alarmDay" to "7")
        post("addPriceAlarm", "productId" to "8", "alarmPrice" to "100", "alarmDay" to "1")
        val list = main.openFromProfile(main.getString(R.string.price_alarm_list_title))!!
        assertTrue(list is PriceAlarmListActivity)
        waitFor { viewWithText("Coffee Mug") != null }
        assertNotNull(viewWithText("66,00 TL")) // with VAT, as the product page shows it
        assertNotNull(viewWithText("50,00 TL"))
        // "1 day" belongs to product 8's alarm and "7 days" to product 5's.
        assertNotNull(viewWithText("1 day"))
        openAndDeleteAlarm(list, "Coffee Mug", "5", "7 days")
        // After Coffee Mug (product 5) is deleted, Cookbook's alarm stays on screen and on the
        // server.
        assertNotNull(viewWithText("Cookbook"))
        assertEquals(1, post("getPriceAlarms").getJSONArray("data").length())
    }

    @Test
    fun stockAlarmsListWithTheirDaysOpenTheProductAndDeleteOne() {
        val main = startApp()
        logIn()
        post("addStockAlarm", "productId" to "3", "alarmDay" to "30")
        val list = main.openFromProfile(main.getString(R.string.stock_alarm_list_title))!!
        assertTrue(list is StockAlarmListActivity)
        waitFor { viewWithText("Running Shoes") != null }
        openAndDeleteAlarm(list, "Running Shoes", "3", "30 days")
        // The only stock alarm was deleted, so the server list is empty.
        assertEquals(0, post("getStockAlarms").getJSONArray("data").length())
    }

    @Test
    fun couponsListUsedAndUnusedAndCopyACode() {
        val main = startApp()
        logIn()
        // The cart line is sent as a JSON array string in the "data" field.
        post("addToCart", "data" to JSONArray().put(JSONObject().put("productId", "8").put("count", 1)))
        post("applyCoupon", "code" to "WELCOME10")
        // The host's "rest1/" part is replaced by an order path carrying the app's mobile token;
        // the answer is discarded and only the request matters, after which WELCOME10 is expected
        // among used coupons.
        URL(System.getProperty("shop.host").replace("rest1/", "order?mobileToken=" + ShopperPreferences.mobileToken)).readText()
        // Null means the coupons row pushed a screen in MainActivity rather than starting an
        // activity.
        assertNull(main.openFromProfile(main.getString(R.string.my_gift_vounchers)))
        waitFor { viewWithText("WELCOME10") != null }
        assertNotNull(viewWithText("% 10"))
        assertNotNull(viewWithText(main.getString(R.string.used)))
        var row: View = viewWithText("WELCOME10")!!
        // Climbs to the enclosing RecyclerView and scrolls it by 2000 px to bring the SAVE50 row
        // into view.
        while (row !is RecyclerView) row = row.parent as View
        row.scrollBy(0, 2000)
        waitFor { viewWithText("SAVE50") != null }
        assertNotNull(viewWithText("50 TL"))
        assertNotNull(viewWithText(main.getString(R.string.not_used)))
        viewWithText(main.getString(R.string.copy_item))!!.performClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first item of the primary clip has to hold the unused code.
        assertEquals("SAVE50", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertNotNull(viewWithText(main.getString(R.string.copied)))
    }

    @Test
    fun lastViewedProductsShowWhatTheProductPageKept() {
        val main = startApp()
        logIn()
        main.openBooks()
        tapIn("Cookbook", R.id.product_container)
        // The product page is built from the intent the row started, so it runs and records the
        // visit.
        val detail = Robolectric.buildActivity(ProductDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val kept = AppDataBase.getInstance(main).lastViewedProductDao().getLastViewedProducts().also { it.observeForever { } }
        // One row in the last-viewed table shows the visit was stored before the page is
        // destroyed.
        waitFor { kept.value?.size == 1 }
        detail.pause().stop().destroy()
        // Null means the entry pushed a fragment instead of starting an activity.
        assertNull(main.openFromProfile(main.getString(R.string.last_viewed_products_title)))
        waitFor { viewWithText("Cookbook") != null }
        clickRow("Cookbook")
        // Cookbook is product 8.
        assertEquals("8", shadowOf(main).nextStartedActivity.getStringExtra("product_id"))
    }

    @Test
    fun notificationsTapMarksReadAndOpensItsLinkLongPressDeletes() {
        val main = startApp()
        // The second push has an empty link, and the test later deletes it without opening it.
        val stored = main.pushAndOpenNotifications(listOf("About us", "Who we are", "/about-us"), listOf("Sale", "Everything half price", ""))
        assertEquals(0, AppConfig.instance.countryCode) // the unread count goes to its own setting, not the country code
        clickRow("Who we are")
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val page = shadowOf(main).nextStartedActivity
        assertEquals(ContentHtmlWebActivity::class.java.name, page.component?.className)
        // The "/about-us" link resolves to content page "1".
        assertEquals("1", page.getStringExtra("content_id"))
        // Opening a notification marks its stored row read.
        waitFor { stored.value!!.single { it.title == "About us" }.isRead }
        var row: View = viewWithText("Everything half price")!!
        // Climbs to the view that is a direct child of the RecyclerView, the row item, which takes
        // the long press.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performLongClick()
        val choices = (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView
        assertEquals(main.getString(R.string.delete_notification), choices.adapter.getItem(0))
        // Picks choice 0, the delete entry checked just above.
        choices.performItemClick(choices, 0, 0)
        waitFor { viewWithText("Everything half price") == null }
    }

    @Test
    fun aContentPageShowsItsHtmlAndOpensTheProductALinkLeadsTo() {
        startApp()
        // Content page "2" is opened directly with its id extra.
        val page = Robolectric.buildActivity(ContentHtmlWebActivity::class.java, Intent().putExtra("content_id", "2")).setup().get()
        val web = page.findViewById<WebView>(R.id.webview)
        // The HTML arrives through loadDataWithBaseURL, so that call's record is awaited.
        waitFor { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("We keep your data only to serve your orders."))
        // A link to the shop's own host with the "cookbook" path goes through the web client and
        // leads to product 8.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, System.getProperty("shop.host").replace("rest1/", "cookbook"))
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals("8", shadowOf(page).nextStartedActivity.getStringExtra("product_id"))
    }

    @Test
    fun aStorePageLinkOpensTheWebPageInTheAppAnotherHostACustomTab() {
        val main = startApp()
        main.pushAndOpenNotifications(listOf("Campaign", "Spring campaign", "https://www.velvania.com/kampanya"),
            listOf("Partner", "A partner's offer", "https://partner.example/offer"))
        clickRow("Spring campaign")
        // A link on the shop's own host opens in the in-app web page with
        // "?MobileNotifyClose&language=tr" appended.
        assertEquals("https://www.velvania.com/kampanya?MobileNotifyClose&language=tr", main.webPage())
        // Back returns to the notification list for the second push.
        main.onBackPressed()
        waitFor { viewWithText("A partner's offer") != null }
        clickRow("A partner's offer")
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val tab = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        // A link to another host becomes a custom tab: a VIEW intent with a session extra, and the
        // same suffix is appended.
        assertTrue(tab.hasExtra(androidx.browser.customtabs.CustomTabsIntent.EXTRA_SESSION))
        assertEquals("https://partner.example/offer?MobileNotifyClose&language=tr", tab.dataString)
    }

    @Test
    fun aDeepLinkToAStorePageOpensItInTheApp() {
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("velvania://www.velvania.com/kampanya"))
        // The deep link's custom scheme is opened as the shop's https page in the in-app web page.
        val main = openMain(openingFlow(Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()))
        assertEquals("https://www.velvania.com/kampanya?MobileNotifyClose&language=tr", main.webPage())
    }

    @Test
    fun ourStoresListTheCountrysBranchesSearchAndOpenOnesCallAndDirections() {
        val main = startApp()
        val stores = main.openFromProfile(main.getString(R.string.our_stores))!!
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The permissions are granted in the shadow application before the result callback is
        // called by hand with both granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*location)
        stores.onRequestPermissionsResult(2, location, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        waitFor { viewWithText("Kadıköy Store") != null }
        assertNotNull(viewWithText("Çankaya Store"))
        // Only this country's branches are listed, so the Manhattan store is absent.
        assertNull(viewWithText("Manhattan Store"))
        // The query is set without submitting it; the list has to filter on the text alone,
        // dropping Kadıköy for "ankara".
        stores.findViewById<androidx.appcompat.widget.SearchView>(R.id.search_view).setQuery("ankara", false)
        waitFor { viewWithText("Kadıköy Store") == null }
        touch(stores.findViewById(R.id.right_text)) // the list/map toggle in the toolbar
        assertTrue(stores.findViewById<View>(R.id.map_layout).isShown)
        // The second tap switches back from the map to the list.
        touch(stores.findViewById(R.id.right_text))
        waitFor { viewWithText("Çankaya Store") != null }
        clickRow("Çankaya Store")
        val detail = Robolectric.buildActivity(OurStoresDetailActivity::class.java, shadowOf(stores).nextStartedActivity).setup().get()
        detail.findViewById<View>(R.id.call_layout).performClick()
        // The call row starts an intent with a tel: URI of the branch's number.
        assertEquals("tel:+903120000002", shadowOf(detail).nextStartedActivity.dataString)
        detail.findViewById<View>(R.id.open_locatin_button_layout).performClick()
        // The directions row starts a geo: intent at the branch's coordinates, followed by a
        // query.
        assertTrue(shadowOf(detail).nextStartedActivity.dataString!!.startsWith("geo:39.92,32.854?q="))
    }
}
