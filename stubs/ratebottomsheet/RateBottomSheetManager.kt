// Stand-in for ratebottomsheet's RateBottomSheetManager (com.mikhaellopez.ratebottomsheet), which no registry
// serves: sets when the rating prompt becomes due and, through monitor(), counts launches since install.
package com.mikhaellopez.ratebottomsheet

import android.content.Context

class RateBottomSheetManager(private val context: Context) {

    fun setInstallDays(days: Int) = apply { installDays = days }

    fun setLaunchTimes(times: Int) = apply { launchTimes = times }

    fun setRemindInterval(days: Int) = apply { remindInterval = days }

    /** The stand-in always offers the rating directly, without first asking whether the app is liked. */
    fun setShowAskBottomSheet(show: Boolean) = this

    /** Records the install time on the first launch and counts this launch. */
    fun monitor() {
        val preferences = preferences(context)
        val editor = preferences.edit()
        if (!preferences.contains(INSTALL_DATE)) editor.putLong(INSTALL_DATE, System.currentTimeMillis())
        editor.putInt(LAUNCH_TIMES, preferences.getInt(LAUNCH_TIMES, 0) + 1).apply()
    }

    internal companion object {
        const val INSTALL_DATE = "install_date"
        const val LAUNCH_TIMES = "launch_times"
        const val REMIND_DATE = "remind_date"
        const val AGREED = "agreed"
        const val DAY = 24 * 60 * 60 * 1000L
        var installDays = 10
        var launchTimes = 10
        var remindInterval = 1

        fun preferences(context: Context) = context.getSharedPreferences("rate_bottom_sheet", Context.MODE_PRIVATE)
    }
}
