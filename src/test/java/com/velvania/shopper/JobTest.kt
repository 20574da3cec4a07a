package com.velvania.shopper

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.velvania.shopper.server.ShopServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Base of the job tests: each test gets a fresh shop server on a free port with the app's host (shop.host) pointed at
 * it, a wait that runs the main looper until the server's answers have arrived, and a look at what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
abstract class JobTest {
    @Before
    fun startServer() {
        System.setProperty("shop.host", "http://localhost:${ShopServer.start(0)}/rest1/")
    }

    @After
    fun stopServer() {
        ShopServer.stop()
        System.clearProperty("shop.host")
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

    /** The shown view whose text is [text], null when there is none. */
    fun viewWithText(text: String): TextView? =
        shownViews().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
}
