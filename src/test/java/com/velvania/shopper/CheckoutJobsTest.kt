/*
 * Runs checkout paths from the Basket tab against the test shop server, which the tests also
 * change through ShopServer settings and direct HTTP posts. Web pages are played by reading the
 * loaded page and calling the app's mobileApp JavaScript bridge by reflection, as the page's
 * script would. Settings are made before the app starts or the cart is filled, so the app reads
 * them.
 */
package com.velvania.shopper

import android.view.View
import android.webkit.WebView
import com.velvania.mado.R
import com.velvania.shopper.app_modules.purchase.BuyWebviewActivity
import com.velvania.shopper.server.ShopServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * Checkout from the cart's buy button, the cart in a web view, a session that ended at checkout. The
 * store's web pages are outside the app: a test plays their part by calling the page's `mobileApp` bridge.
 */
class CheckoutJobsTest : CartTest() {
    /** Calls the page's JS bridge method [name] on [web]'s `mobileApp` object, as the page's script does. */
    private fun callBridge(web: WebView, name: String, arg: Any) {
        // Takes the object the app registered under mobileApp and invokes its single method of
        // that name after making it accessible; a missing or overloaded name makes single throw.
        val bridge = shadowOf(web).getJavascriptInterface("mobileApp")
        bridge.javaClass.declaredMethods.single { it.name == name }.apply { isAccessible = true }.invoke(bridge, arg)
    }

    /** A form POST to the shop server's [method], as another device sends it. */
    private fun post(method: String, form: String) = (URL(System.getProperty("shop.host") + method).openConnection() as HttpURLConnection)
        .run { doOutput = true; outputStream.use { it.write(form.toByteArray()) }; inputStream.reader().readText() }

    // Checkout

    @Test
    fun theBuyButtonOpensTheOrderPageWhoseOrderNumberEmptiesTheCart() {
        basketWith("Cookbook")
        tap(main.getString(R.string.cart_buy))
        // The buy button only starts the web activity. Robolectric does not run it, so the
        // activity is built from the started intent and set up by hand.
        waitFor { shadowOf(main).peekNextStartedActivity()?.component?.className == BuyWebviewActivity::class.java.name }
        val buy = Robolectric.buildActivity(BuyWebviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val web = buy.findViewById<WebView>(R.id.webView)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100) // the page has loaded
        val page = URL(shadowOf(web).lastLoadedUrl).readText() // the order page, fetched as the WebView does
        // The page's script names the order number in its sendOrderNumber call. Passing that
        // number to the bridge, as the page would, empties the cart both on the badge and on the
        // server.
        val code = Regex("sendOrderNumber\\('(\\w+)'\\)").find(page)!!.groupValues[1]
        callBridge(web, "sendOrderNumber", code)
        waitFor { badge() == 0 }
        assertTrue(web.isShown && page.contains("your order $code has been received"))
        assertTrue(ShopServer.cartLines().isEmpty())
    }

    @Test
    fun theBuyButtonWarnsOfARepeatedProductAndThenOfTheMinimumTotal() {
        // Both settings go in before the app starts: the repeated-product warning is turned on,
        // and 500 becomes the minimum total.
        ShopServer.setting("general", "sepetteTekrarEdenUrunUyar", "1")
        ShopServer.setting("general", "sepetMinimumFiyat", "500")
        val basket = basketWith("Cookbook")
        // Plus makes two pieces of Cookbook, which the repeated-product warning reacts to.
        tap("+")
        waitFor { basket.cartResponse?.data?.cart_total_count == 2.0 }
        tap(main.getString(R.string.cart_buy))
        waitFor { viewWithText("Bu ürün sepetinizde var.") != null }
        // Going on past that warning hits the 500 minimum, since 240 falls short, and no checkout
        // activity is started.
        tap(main.getString(R.string.complete_order))
        waitFor { viewWithText(main.getString(R.string.minimum_cart_price_warning_message, "500 TL")) != null }
        assertNull(shadowOf(main).nextStartedActivity)
    }

    // Cart in a web view

    @Test
    fun theCartInAWebViewLoadsTheCartPageAndItsCountSetsTheBadge() {
        // The cart page lives on the same host as the REST base, with "rest1/" replaced by "cart".
        val page = System.getProperty("shop.host").replace("rest1/", "cart")
        ShopServer.setting(null, "basket_page", page)
        ShopServer.setting("general", "sepetiWebviewGoster", "1")
        main = startApp()
        logIn()
        openTab(R.id.basket)
        // The view is looked up again on each call because the web view only appears after the tab
        // opens.
        val web = { main.findViewById<WebView>(R.id.web_view) }
        waitFor { web()?.isShown == true }
        assertEquals(page, shadowOf(web()).lastLoadedUrl)
        shadowOf(web()).webChromeClient.onProgressChanged(web(), 100) // the page has loaded
        assertTrue(web().isShown)
        // The page reports a count of 3 through the bridge, and the badge takes it.
        callBridge(web(), "changedCartCount", 3.0)
        waitFor { badge() == 3 }
        // Loading the order page from inside the cart page hides the frame layout.
        shadowOf(web()).webViewClient.shouldOverrideUrlLoading(web(), page.replace("cart", "order")) // Checkout in the page
        assertFalse(main.findViewById<View>(R.id.frame_layout).isShown)
    }

    // Session expired at checkout

    @Test
    fun aSessionEndedByALoginElsewhereLogsOutAtCheckoutWithItsDialog() {
        basketWith("Cookbook")
        // The server's other-device login returns a token. Signing the same customer in with it
        // ends this app's session, so buy shows the session-expired text and the app is logged
        // out.
        val token = Regex("\"token\":\"(\\w+)\"").find(post("login/other", "pass=x"))!!.groupValues[1]
        post("customerLogin", "token=$token&email=demo@shop.example&password=secret1") // the customer signs in on another device
        tap(main.getString(R.string.cart_buy))
        waitFor { viewWithText(main.getString(R.string.session_expired_login_again)) != null }
        assertFalse(ShopperPreferences.isLoggedIn)
    }
}
