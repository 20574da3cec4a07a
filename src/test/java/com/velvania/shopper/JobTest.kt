package com.velvania.shopper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import com.velvania.mado.R
import com.velvania.mado.activity.SplashActivity
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.server.ShopServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.concurrent.thread

/**
 * Base of the job tests: each test gets a fresh shop server on a free port with the app's host (shop.host) pointed at
 * it, a wait that runs the main looper until the server's answers have arrived, and a look at what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
abstract class JobTest {
    /** The main screens the test started: destroyed after it, so that none of them hears the next test's events. */
    private val mains = ArrayList<ActivityController<MainActivity>>()

    @Before
    fun startServer() {
        ShopperPreferences.clearCustomerData() // its login flags outlive the test in memory
        thread { AppDataBase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables() }.join() // so does the open database
        System.setProperty("shop.host", "http://localhost:${ShopServer.start(0)}/rest1/")
    }

    @After
    fun stopServer() {
        mains.forEach { it.pause().stop().destroy() }
        ShopServer.stop()
        System.clearProperty("shop.host")
    }

    /**
     * Starts the app as the launcher does: the opening flow runs with the first entry of each dialog it asks, and
     * MainActivity opens behind its licence overlay, its home loaded.
     */
    fun startApp(): MainActivity {
        // A new process: the app's in-memory tab and login flags outlive a test, its stored preferences do not
        // (a second start in a test is the user's relaunch, logged in as before).
        if (mains.isEmpty()) {
            AppConfig.instance.selectedTabId = R.id.home
            AppConfig.instance.isFirstLaunch = true
            ShopperPreferences.isLoginEmail = false
            ShopperPreferences.isLoginFacebook = false
            ShopperPreferences.isLoginGoogle = false
        }
        val app = RuntimeEnvironment.getApplication()
        val next = openingFlow(Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get())
        val main = openMain(next)
        waitFor { viewWithText(main.getString(R.string.license_expired)) != null }
        return main
    }

    /** Opens MainActivity with the intent that an opening flow started. */
    fun openMain(intent: Intent): MainActivity = Robolectric.buildActivity(MainActivity::class.java, intent).also { mains.add(it) }.setup().get()

    /** Turns the device as a user does: the system recreates [main] with its fragments; returns the new MainActivity. */
    fun rotate(main: MainActivity): MainActivity = mains.first { it.get() === main }.recreate().get()

    /** Lets the opening flow of [activity] (launcher or link) run with each dialog's first entry; returns the intent it starts. */
    fun openingFlow(activity: Activity): Intent {
        var next: Intent? = null
        waitFor {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.listView?.let { it.performItemClick(it, 0, 0) }
            next = shadowOf(activity).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** Logs in on the login screen with the shop server's demo customer, as a user types it. */
    fun logIn(email: String = "demo@shop.example", password: String = "secret1") {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.email_tab).performClick()
        login.findViewById<EditText>(R.id.email_edit_text).setText(email)
        login.findViewById<EditText>(R.id.password_edit_text).setText(password)
        login.findViewById<View>(R.id.submit_button).performClick()
        waitFor { ShopperPreferences.isLoggedIn }
    }

    /** Runs the main looper, with its clock, until [condition] holds; fails after about 10 s. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Not reached within 10 s; the screen shows ${texts()}" }
            Thread.sleep(50)
        }
    }

    /** The shown and laid out views of every window, the top window's first. */
    private fun shownViews(): List<View> {
        val views = ArrayList<View>()
        fun add(view: View) {
            if (!view.isShown || view.width == 0 || view.height == 0) return
            views.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) add(view.getChildAt(i))
        }
        WindowManagerGlobal.getInstance().windowViews.reversed().forEach(::add)
        return views
    }

    /** The texts shown on screen, the top window's first. */
    fun texts(): List<String> =
        shownViews().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    /** The shown view whose text, trimmed (profile rows end with a space), is [text], null when there is none. */
    fun viewWithText(text: String): TextView? =
        shownViews().filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == text }

    /** Whether [view] is among the shown views with a size (a control without text, such as an icon). */
    fun onScreen(view: View?): Boolean = view in shownViews()

    /** Scrolls [view] into sight and taps its middle as a finger does: the touch goes to whatever the screen shows there. */
    fun touch(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        val at = IntArray(2).also(view::getLocationInWindow)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the list row (a RecyclerView's child) that shows [text], as a user taps an item. */
    fun clickRow(text: String) {
        fun rowOf(view: View): View? = (view.parent as? View)?.let { if (it is RecyclerView) view else rowOf(it) }
        val row = shownViews().filterIsInstance<TextView>().filter { it.text.toString().trim() == text }.firstNotNullOfOrNull(::rowOf)
        (row ?: error("No row shows $text; the screen shows ${texts()}")).performClick()
    }

    /** Draws [decor] (the top window) into target/screenshots/[name].png (the test class takes GraphicsMode NATIVE). */
    fun screenshot(name: String, decor: View = WindowManagerGlobal.getInstance().windowViews.last()) {
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screenshots").mkdirs()
        File("target/screenshots/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
