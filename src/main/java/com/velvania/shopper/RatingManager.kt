/*
 * Counts each trigger in a private preference file under the trigger's enum name. On the
 * occurrence that reaches its threshold, it marks the question asked and shows a yes/no dialog
 * whose yes opens this package's store listing. The asked flag is shared by both triggers, so
 * whichever reaches its threshold first asks, and after that neither counts.
 */
package com.velvania.shopper

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.velvania.mado.R

/**
 * Asks once for a store rating when a trigger has happened its number of times (the app opened
 * 10 times, or 5 searches). The counts and whether the question was asked are kept in the app's
 * preferences.
 */
class RatingManager {

    enum class Trigger(val times: Int) {
        APP_OPENED_X_TIMES(10),
        SEARCHED_X_TIMES(5)
    }

    fun track(trigger: Trigger, activity: Activity) {
        val preferences = activity.getSharedPreferences("rating_manager", Context.MODE_PRIVATE)
        if (preferences.getBoolean("asked", false)) return
        val count = preferences.getInt(trigger.name, 0) + 1
        preferences.edit().putInt(trigger.name, count).apply()
        // With SEARCHED_X_TIMES, searches one to four return here; the fifth stores 5 and goes on.
        if (count < trigger.times) return

        // Written before the dialog shows, so the question is not asked again whatever the
        // customer does with it.
        preferences.edit().putBoolean("asked", true).apply()
        AlertDialog.Builder(activity)
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.yes) { _, _ ->
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                } catch (e: ActivityNotFoundException) {
                }
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }
}
