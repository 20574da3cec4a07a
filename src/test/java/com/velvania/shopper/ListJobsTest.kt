package com.velvania.shopper

import android.view.View
import com.velvania.mado.R
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Jobs of the customer's lists: favorites, alarms, coupons, last viewed, notifications, stores, content pages. */
class ListJobsTest : JobTest() {

    private fun MainActivity.tab(id: Int) = findViewById<View>(id).performClick()

    /** A call to the shop server as another device makes it; the answer's JSON. */
    private fun post(path: String, form: String = "") = (URL(System.getProperty("shop.host") + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.use { it.write(form.toByteArray()) }
        JSONObject(inputStream.reader().readText())
    }

    @Test
    fun favoritesAskALoggedOutCustomerToLogIn() {
        val main = startApp()
        main.tab(R.id.favorites)
        waitFor { viewWithText(main.getString(R.string.must_login_to_this_feature)) != null }
        viewWithText(main.getString(R.string.button_name_sign_in))!!.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun anExpiredSessionOnFavoritesLogsOutAndLeadsToLogin() {
        val main = startApp()
        logIn()
        val token = post("login").getJSONArray("data").getJSONObject(0).getString("token")
        post("customerLogin", "token=$token&email=demo@shop.example&password=secret1")
        main.tab(R.id.favorites)
        waitFor { !ShopperPreferences.isLoggedIn && shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(main.getString(R.string.session_expired_login_again), ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
