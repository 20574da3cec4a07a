/*
 * Checks which of two launcher components the application enables. Each step stores a birth date
 * in ShopperPreferences, sets the package name and calls updateBirthdayIcon by reflection. It then
 * reads both components' states from the PackageManager.
 */
package com.velvania.shopper

import android.content.ComponentName
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class VelvaniaApplicationTest {

    private val app = RuntimeEnvironment.getApplication() as VelvaniaApplication

    /** Starts the Marasmarket app for a customer born [years] years and [days] days before today. */
    private fun startWithBirthday(years: Int, days: Int) {
        // Years are subtracted before days: (30, 7) gives a date a week before today's month and
        // day, (28, 0) today's month and day, and (28, 40) about forty days back.
        val birthday = Calendar.getInstance().apply { add(Calendar.YEAR, -years); add(Calendar.DATE, -days) }
        ShopperPreferences.customerBirthDay = birthday.timeInMillis / 1000
        ApplicationsManager.setPackageName("com.velvania.marasmarket")
        // getDeclaredMethod also finds a non-public method, and setting isAccessible lets invoke
        // call it.
        VelvaniaApplication::class.java.getDeclaredMethod("updateBirthdayIcon").apply { isAccessible = true }.invoke(app)
    }

    private fun state(alias: String) =
        app.packageManager.getComponentEnabledSetting(ComponentName("com.velvania.mado", "com.velvania.mado.$alias"))

    @Test
    fun theLauncherIconIsTheBirthdayOneOnlyOnTheCustomersBirthday() {
        startWithBirthday(30, 7)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state("BirthDay"))

        startWithBirthday(28, 0)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("BirthDay"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("Original"))

        startWithBirthday(28, 40)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("Original"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("BirthDay"))
    }
}
