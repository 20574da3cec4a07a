/*
 * Runs the app's start path once on a fixed 360 by 640 dp screen with native graphics rendering,
 * so that the screenshot has real pixels. It checks the launcher shortcuts, then the country,
 * language and currency preferences that the opening flow writes.
 */
package com.velvania.shopper

import android.content.pm.ShortcutManager
import com.velvania.mado.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches the launcher activity against the shop server, lets the opening flow run with
 * the first entry of each dialog it asks, and shows MainActivity behind its licence overlay; prints the texts on screen
 * and writes target/screenshots/app_start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest : JobTest() {

    @Test
    fun theAppOpensThroughTheOpeningFlowToTheHomeBehindTheLicenceOverlay() {
        val app = RuntimeEnvironment.getApplication()
        // The shortcuts are checked before startApp, so they must already be registered while only
        // the application exists.
        assertEquals(setOf("search", "basket", "orders"), app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.map { it.id }.toSet())

        val main = startApp()
        assertEquals("TR", ShopperPreferences.countryGeoCode)
        assertEquals("tr", ShopperPreferences.language)
        assertEquals("TL", ShopperPreferences.currency)
        val licence = main.getString(R.string.license_expired)
        // The texts are printed before the screenshot and the assert, so the output shows the
        // screen even when the licence text is missing.
        println("On screen: " + texts())
        screenshot("app_start")
        assertNotNull(viewWithText(licence))
    }
}
