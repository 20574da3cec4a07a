/*
 * Checks rules that read ShopperPreferences: the default request parameters of AppConfig, the
 * sign-in wrapping of shop links, PDF link detection, identity number validation, and decimal and
 * price formats.
 */
package com.velvania.shopper.util

import android.widget.TextView
import com.velvania.shopper.AppConfig
import com.velvania.shopper.ShopperPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    @Test
    fun defaultParamsComeFromThePreferences() {
        ShopperPreferences.token = "api-token"
        ShopperPreferences.language = "en"
        ShopperPreferences.currency = "USD"
        ShopperPreferences.countryGeoCode = "DE"
        ShopperPreferences.mobileToken = "mobile-token"

        assertEquals(
            hashMapOf<String, Any>("token" to "api-token", "language" to "en", "currency" to "USD",
                "country_code" to "DE", "MobileToken" to "mobile-token"),
            AppConfig.instance.defaultParams
        )
    }

    @Test
    fun shopPagesOpenSignedInOnlyForALoggedInCustomer() {
        val url = "https://www.velvania.com/kampanya?sayfa=2"
        assertEquals(url, url.urlWithUserLoginSafety())

        ShopperPreferences.isLoginEmail = true
        ShopperPreferences.mobileToken = "m1"
        ShopperPreferences.token = "t1"
        ShopperPreferences.language = "en"
        // Signed in, a shop link becomes the sign-in address with the mobile token in its path.
        // Then come the API token, the original path as redirect_url with its query joined by "&",
        // the language, and MobileNotifyClose.
        assertEquals(
            "https://www.velvania.com/srv/customer/signin/mobileToken/m1?apiToken=t1" +
                "&redirect_url=kampanya&sayfa=2&language=en&MobileNotifyClose",
            url.urlWithUserLoginSafety()
        )
        // Links to another host stay unchanged even when signed in.
        assertEquals("https://example.org/a?b=1", "https://example.org/a?b=1".urlWithUserLoginSafety())
    }

    @Test
    fun pdfLinks() {
        assertTrue("https://www.velvania.com/katalog.pdf".isPdf())
        // A trailing slash or a query after ".pdf" still counts; a longer extension does not.
        assertTrue("https://www.velvania.com/katalog.pdf/".isPdf())
        assertTrue("https://www.velvania.com/katalog.pdf?v=2".isPdf())
        assertFalse("https://www.velvania.com/katalog.pdfx".isPdf())
    }

    @Test
    fun turkishIdentityNumbers() {
        assertTrue("10000000146".isValidTcNo())
        // Spaces around the number are expected to be ignored; a changed last or tenth digit, a
        // leading zero, or ten digits all fail.
        assertTrue(" 10000000146 ".isValidTcNo())
        assertFalse("10000000147".isValidTcNo())
        assertFalse("10000000136".isValidTcNo())
        assertFalse("01000000146".isValidTcNo())
        assertFalse("1000000014".isValidTcNo())
    }

    @Test
    fun decimalAndPriceFormatsFollowTheAppLanguage() {
        val view = TextView(RuntimeEnvironment.getApplication())
        // With virguleCharOrder at 2 the assertions expect a comma for decimals and dots for
        // thousands, and the WithZero variant without grouping.
        ShopperPreferences.virguleCharOrder = 2
        DataBindingAdatpers.setBinaryPrice(view, 1234.5, "TL")
        assertEquals("1.234,50 TL", view.text.toString())
        DataBindingAdatpers.setBinaryPriceWithZero(view, 1234.5)
        assertEquals("1234,50 TL", view.text.toString())
        assertEquals("2,5", 2.5.productDecimalFormat())
        assertEquals("3", 3.0.productDecimalFormat())
    }
}
