/*
 * Drives the app from its process start through the opening flow and into the main shell, against
 * the in-process shop server. Each branch is reached by changing a server setting with
 * ShopServer.setting or by swapping shop.host before the call in question. Failures come from
 * deadHost, which the tests put into shop.host and later restore or leave for @After to clear.
 * Results are read from the intent the flow starts, the screens and dialogs shown, log lines, and
 * platform services that Robolectric shadows: notifications, shortcuts and shared preferences.
 */
package com.velvania.shopper

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.velvania.mado.R
import com.velvania.mado.activity.SplashActivity
import com.velvania.shopper.app_modules.app_opening.WebAppActivity
import com.velvania.shopper.app_modules.content.ContentHtmlWebActivity
import com.velvania.shopper.app_modules.link.DeepLinkActivity
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.order.NewGetOrderActivity
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.entity.NotificationEntity
import com.velvania.shopper.push_notification.MyFirebaseMessagingService
import com.velvania.shopper.server.ShopServer
import com.velvania.shopper.util.LogTags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.util.Locale
import kotlin.concurrent.thread

/** The process start, the opening flow's failures, web-app mode, deep links, push notifications and the home. */
class OpeningJobsTest : JobTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Put into shop.host wherever a test needs the app's next server call to fail.
     */
    private val deadHost = "http://localhost:1/rest1/"

    private fun launcher() = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    private fun click(text: String) = viewWithText(text)!!.performClick()

    /** The product screen that [main] opened for its link, after the server resolved it. */
    private fun openedProduct(main: MainActivity): String {
        var next: Intent? = null
        // Each pass consumes one started intent, so any intent before the product screen is
        // discarded; the product_id of the first product screen is returned.
        waitFor { next = shadowOf(main).nextStartedActivity; next?.component?.className == ProductDetailActivity::class.java.name }
        return next!!.getStringExtra("product_id")!!
    }

    // Process start
    @Test
    fun theProcessStartAppliesTheSavedLanguage() {
        // The saved language is applied only when onCreate runs, so the application's onCreate is
        // called again here to act as a new process.
        ShopperPreferences.language = "de"
        (app as VelvaniaApplication).onCreate()
        assertEquals("de", Locale.getDefault().language)
        assertEquals("de", app.resources.configuration.locales[0].language)
    }

    // Opening flow: the try-again dialogs
    @Test
    fun anOpeningPausedAndResumedStillAsksForTheCountryAndOpensTheApp() {
        // setup() followed by pause and resume interrupts the opening once, and the country
        // question must still appear afterwards.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().pause().resume().get()
        waitFor { viewWithText(app.getString(R.string.select_delivery_country)) != null }
        assertEquals(MainActivity::class.java.name, openingFlow(splash).component!!.className)
    }

    @Test
    fun aFailedTokenCallOffersTryAgainWhichOpensTheApp() {
        val host = System.getProperty("shop.host")
        // With the host broken from the start, the first call, the token, fails.
        System.setProperty("shop.host", deadHost)
        val splash = launcher()
        waitFor { viewWithText(app.getString(R.string.something_went_wrong_try_again)) != null }
        // The splash layout's first child holds the launcher icon, so the icon stays on screen
        // next to the failure dialog.
        val logo = (splash.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) // ic_launcher, in app_main_color
        assertTrue(onScreen(logo) && ((logo.parent as View).background as ColorDrawable).color != app.getColor(R.color.app_main_color))
        // The real host comes back before the try-again tap, so the retry succeeds and the flow
        // reaches MainActivity.
        System.setProperty("shop.host", host)
        click(app.getString(R.string.try_again))
        assertEquals(MainActivity::class.java.name, openingFlow(splash).component!!.className)
    }

    @Test
    fun aFailedInitCallShowsCheckConnectionWhoseButtonClosesTheApp() {
        val opening = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).create().start()
        System.setProperty("shop.host", deadHost)
        // The host is broken between start and postCreate, so the steps before it run against the
        // live server and the init call after it fails.
        val splash = opening.postCreate(null).resume().visible().get()
        waitFor { viewWithText(app.getString(R.string.check_connection)) != null }
        click(app.getString(android.R.string.ok))
        // The dialog's OK button finishes the splash screen, which closes the app.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun whenTheSettingsForceLoginTheOpeningLeadsToLoginWithTheAppAsItsTarget() {
        // With this setting at "1", the flow targets LoginActivity and passes MainActivity's class
        // name as class_name for after the login.
        ShopServer.setting("general", "mobilKullaniciGirisiZorla", "1")
        val next = openingFlow(launcher())
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertEquals(MainActivity::class.java.name, next.getStringExtra("class_name"))
    }

    // Web-app mode
    @Test
    fun theInitSettingsCanOpenTheStoresSiteInsteadOfTheApp() {
        ShopServer.setting("android", "mobilUygulamadaWebGorunumuneZorla", "1")
        val next = openingFlow(launcher())
        assertEquals(WebAppActivity::class.java.name, next.component!!.className)
        val web = Robolectric.buildActivity(WebAppActivity::class.java, next).setup().get()
        assertEquals(System.getProperty("shop.host").substringBefore("/rest1"), shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    // Deep link
    @Test
    fun aDeepLinkRunsTheOpeningFlowAndOpensItsPage() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("velvania://www.velvania.com/basic-t-shirt"))
        val next = openingFlow(Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get())
        // The link's own scheme is replaced by https in the deep_link extra that MainActivity
        // receives.
        assertEquals("https://www.velvania.com/basic-t-shirt", next.getStringExtra("deep_link"))
        assertEquals("1", openedProduct(openMain(next)))
    }

    @Test
    fun aBlankDeepLinkShowsPageNotFound() {
        // An ACTION_VIEW intent with no data is the blank link.
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW)).setup().get()
        waitFor { viewWithText(app.getString(R.string.page_not_found_may_removed)) != null }
        click(app.getString(android.R.string.yes))
        waitFor { deepLink.isFinishing }
    }

    // Shortcuts
    @Test
    fun theShortcutsOpenTheSearchTheBasketAndTheOrders() {
        // The app's dynamic shortcuts, mapped from each id to the intent it launches.
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.associate { it.id to it.intent!! }
        // Each shortcut intent goes through DeepLinkActivity and the opening flow, as a link does,
        // before MainActivity opens.
        val open = { id: String -> openMain(openingFlow(Robolectric.buildActivity(DeepLinkActivity::class.java, shortcuts[id]).setup().get())) }
        open("search").let { waitFor { it.findViewById<View>(R.id.search_edit_text)?.isShown == true } }
        open("basket").let { waitFor { it.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId == R.id.basket } }
        // The orders shortcut makes MainActivity start NewGetOrderActivity.
        assertEquals(NewGetOrderActivity::class.java.name, shadowOf(open("orders")).nextStartedActivity.component?.className)
    }

    // Push notification
    @Test
    fun aPushIsStoredAndPostedAndItsTapOpensItsLink() {
        // The device gets a fixed ANDROID_ID before the service handles its token.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onNewToken("fcm-token-1")
        service.onMessageReceived(RemoteMessage.Builder("shop@fcm.googleapis.com")
            .addData("title", "Summer sale").addData("body", "T-shirts on sale").addData("link", "https://www.velvania.com/basic-t-shirt").build())
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { posted.allNotifications.isNotEmpty() }
        val dao = AppDataBase.getInstance(app).notificationDao()
        // getAll is a plain DAO query, which Room rejects on the main thread, so it runs on a
        // worker that is joined before the list is read.
        fun stored() = ArrayList<NotificationEntity>().also { thread { it.addAll(dao.getAll()!!) }.join() }
        // The first push is stored once, unread, alongside the notification it posted.
        assertEquals(listOf("Summer sale" to false), stored().map { it.title to it.isRead })
        service.onMessageReceived(RemoteMessage.Builder("shop@fcm.googleapis.com")
            .addData("title", "New shoes").addData("body", "Running shoes").addData("link", "https://www.velvania.com/running-shoes").build())
        waitFor { posted.allNotifications.size == 2 }

        // The saved intent of the "New shoes" notification's PendingIntent is what the system
        // would start when that notification is tapped.
        val tap = shadowOf(posted.allNotifications.first { it.extras.getString(Notification.EXTRA_TITLE) == "New shoes" }.contentIntent).savedIntent
        // The tap starts SplashActivity, so it passes through the full opening flow before
        // MainActivity opens its link.
        val main = openMain(openingFlow(Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()))
        assertEquals("3", openedProduct(main)) // the second push's own link
        // Opening the notification marks the stored row read.
        waitFor { stored()[0].isRead }
        // The token from onNewToken reaches the server, registered under the app's device id.
        waitFor { ShopServer.registrationOf(ShopperPreferences.deviceId) == "fcm-token-1" }
    }

    // Push topics
    @Test
    fun thePushTopicsFollowTheLanguageCurrencyGenderPlatformAndHostAndDropAnEarlierCurrency() {
        ShopServer.setting("general", "ipBazliParaBirimiOtomatikSec", "0") // the opening asks (TL, the first), the profile offers it
        startApp().findViewById<View>(R.id.profile).performClick()
        waitFor { viewWithText("TL") != null }
        click("TL")
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.let { it.performItemClick(it, 1, 1) } // USD
        logIn() // a login sets the topics again
        // Firebase Messaging queues each operation ("S!topic", "U!topic") in its preferences until it reaches Google's server
        val queue = app.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "")!!
        // drop(1) skips the text before the first comma; replaying the rest in order, S! adds and
        // U! removes, so ",S!x,U!x,S!y" ends as {y}, and an earlier currency leaves no trace.
        val subscribed = queue.split(",").drop(1).fold(setOf<String>()) { topics, op ->
            if (op.startsWith("S!")) topics + op.drop(2) else topics - op.drop(2) }
        // The host keeps its port with the colon replaced, for example localhost_41234.
        val host = System.getProperty("shop.host").removePrefix("http://").removeSuffix("/rest1/").replace(":", "_")
        // The topics after the login: language, the chosen currency, gender, platform, and two
        // host topics built from the host name.
        assertEquals(setOf("language_tr", "currency_usd", "gender_male", "platform_android", "app_$host", "Android_$host"), subscribed)
    }

    // Update prompt
    /** The store's page (https), served in-process from here on: it names [version]; other https hosts stay unreached. */
    private class StorePage(val version: String) : URLStreamHandler() {
        /**
         * Only play.google.com gets an answer, a fixed 200 HTML page holding [version]; any other
         * https host throws, so no request leaves the JVM.
         */
        override fun openConnection(u: URL): URLConnection = if (u.host != "play.google.com") throw IOException("no outside host") else object : HttpURLConnection(u) {
            override fun connect() {}
            override fun disconnect() {}
            override fun usingProxy() = false
            override fun getResponseCode() = 200
            override fun getContentType() = "text/html"
            override fun getInputStream() = "<div><span>Current Version</span><span>$version</span></div>".byteInputStream()
        }
    }

    @Test
    fun theFirstLaunchChecksTheStoreForAnUpdateWhoseFailureOrTheAppsOwnVersionLeavesTheAppOpen() {
        ShopServer.setting("android", "uygulamayiGuncellemeMesajiGizle", "0") // the seed's "1" skips the check
        startApp()
        // On the first start no StorePage is set up yet, so the store lookup fails, logs under
        // LogTags.appUpdate and shows no dialog.
        waitFor { ShadowLog.getLogsForTag(LogTags.appUpdate).any { it.msg.startsWith("marketteki sürüm bulunamadı") } }
        assertEquals(null, viewWithText(app.getString(R.string.newUpdateAvailable)))
        // The JVM accepts a URL handler factory only once and throws on a second call, which
        // runCatching absorbs; null for other protocols keeps their default handlers.
        runCatching { URL.setURLStreamHandlerFactory { if (it == "https") StorePage("2.14.0") else null } } // once a JVM
        AppConfig.instance.isFirstLaunch = true // a new process
        startApp()
        // Either outcome ends the wait, and the assertion below requires that no update prompt
        // appears when the store names 2.14.0.
        waitFor { viewWithText(app.getString(R.string.newUpdateAvailable)) != null || ShadowLog.getLogsForTag(LogTags.appUpdate).any { it.msg == "Güncelleme gerekmiyor." } }
        assertEquals(null, viewWithText(app.getString(R.string.newUpdateAvailable)))
    }

    // Rate prompt
    @Test
    fun theTenthStartOfTheAppAsksOnceForARating() {
        // Eleven starts: the prompt must show on the tenth only, and the eleventh proves it isn't
        // asked again.
        repeat(11) {
            AppConfig.instance.isFirstLaunch = true // each start a new process
            startApp()
            assertEquals(it == 9, viewWithText(app.getString(R.string.rate_app_title)) != null)
            // Dismisses the prompt with "no" when it shows, so the next start begins clean.
            viewWithText(app.getString(R.string.no))?.performClick()
        }
    }

    // Home showcase
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    fun theHomeShowsItsSectionsAndProductCardsWhichOpenTheProduct() {
        // The tall screen qualifier lets the home lay out its sections and cards without
        // scrolling.
        val main = startApp()
        waitFor { viewWithText("120,00 TL") != null }
        assertTrue(texts().containsAll(listOf("New arrivals", "Basic T-shirt", "120,00 TL", "150,00 TL")))
        val home = main.findViewById<RecyclerView>(R.id.recycler_view)
        // Exactly one child of the home list holds a card_view_location view, so the delivery row
        // appears only once.
        assertEquals(1, (0 until home.childCount).count { home.getChildAt(it).findViewById<View>(R.id.card_view_location) != null }) // one delivery row
        val bar = main.findViewById<ViewGroup>(R.id.search_bar) // its field's hint, its voice and barcode icons
        // Checks the field's hint, that all three children are on screen, and that both icons have
        // a drawable.
        assertTrue((bar.getChildAt(0) as TextView).hint?.toString() == app.getString(R.string.shortcut_search_long_label) && (0..2).all { onScreen(bar.getChildAt(it)) } && (1..2).all { (bar.getChildAt(it) as ImageView).drawable != null })
        // clickRow climbs from the price text to its card, so the tap opens the card's product, 1.
        clickRow("120,00 TL")
        assertEquals("1", openedProduct(main))

        main.findViewById<View>(R.id.search_bar).performClick()
        waitFor { main.findViewById<View>(R.id.search_edit_text)?.isShown == true }
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    fun aHomeListRowOpensItsPageAndABannerItsProductList() {
        val main = startApp()
        clickRow("About us")
        var page: Intent? = null
        waitFor { page = shadowOf(main).nextStartedActivity; page != null }
        assertEquals(ContentHtmlWebActivity::class.java.name, page!!.component!!.className)
        assertEquals("1", page!!.getStringExtra("content_id"))

        // The first banner image of the view pager opens its product list.
        main.findViewById<View>(R.id.view_pager).findViewById<View>(R.id.image).performClick()
        waitFor { viewWithText("Cookbook") != null }
        // The banner's list shows Cookbook but not Striped T-shirt, so the list is filtered to the
        // banner's products.
        assertEquals(null, viewWithText("Striped T-shirt"))
    }

    // Main shell
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    fun aTabKeepsItsPushedScreenAcrossTabSwitchesAndBackAtTheHomeRootAsksToQuit() {
        val main = startApp()
        // The banner pushes a screen onto the home tab, and "Summer sale" marks that screen.
        main.findViewById<View>(R.id.view_pager).findViewById<View>(R.id.image).performClick()
        waitFor { viewWithText("Summer sale") != null }
        main.findViewById<View>(R.id.categories).performClick()
        waitFor { viewWithText("Summer sale") == null }
        main.findViewById<View>(R.id.home).performClick()
        // Back on the home tab, the pushed screen is still shown rather than the home root.
        waitFor { viewWithText("Summer sale") != null }
        // The first back press pops the pushed screen off the home tab.
        main.onBackPressed()
        waitFor { viewWithText("Summer sale") == null }
        main.onBackPressed() // back at the home root returns to the tab visited before
        waitFor { main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId == R.id.categories }
        // At the home root a further back press asks before quitting, and "yes" finishes the
        // activity.
        main.onBackPressed()
        waitFor { viewWithText(app.getString(R.string.sure_quit_app)) != null }
        click(app.getString(R.string.yes))
        assertTrue(main.isFinishing)
    }

    @Test
    fun aFailedHomeRefreshOffersTryAgainOrCancelWhichClosesTheApp() {
        val main = startApp()
        System.setProperty("shop.host", deadHost)
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { viewWithText(app.getString(R.string.try_again)) != null }
        // Cancel in the failure dialog finishes MainActivity.
        click(app.getString(R.string.cancel))
        assertTrue(main.isFinishing)
    }
}
