package com.velvania.shopper

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class RatingManagerTest {

    @Test
    fun asksForARatingOnceWhenATriggerReachesItsCount() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val trigger = RatingManager.Trigger.SEARCHED_X_TIMES

        repeat(trigger.times - 1) { RatingManager().track(trigger, activity) }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        RatingManager().track(trigger, activity)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(com.velvania.mado.R.string.rate_app_title), shadowOf(dialog).title)

        ShadowAlertDialog.reset()
        repeat(2 * trigger.times) { RatingManager().track(RatingManager.Trigger.APP_OPENED_X_TIMES, activity) }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
