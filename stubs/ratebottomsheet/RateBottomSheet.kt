// Stand-in for ratebottomsheet's RateBottomSheet (com.mikhaellopez.ratebottomsheet), which no registry serves:
// once the manager's install days and launch count are reached, and not within the remind interval after a
// "later", it offers to rate the app in its store page.
package com.mikhaellopez.ratebottomsheet

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.mikhaellopez.ratebottomsheet.RateBottomSheetManager.Companion as Settings

object RateBottomSheet {

    @JvmStatic
    fun showRateBottomSheetIfMeetsConditions(context: Context) {
        val preferences = Settings.preferences(context)
        val now = System.currentTimeMillis()
        val due = !preferences.getBoolean(Settings.AGREED, false) &&
            now - preferences.getLong(Settings.INSTALL_DATE, now) >= Settings.installDays * Settings.DAY &&
            preferences.getInt(Settings.LAUNCH_TIMES, 0) >= Settings.launchTimes &&
            now - preferences.getLong(Settings.REMIND_DATE, 0) >= Settings.remindInterval * Settings.DAY
        if (!due) return
        // A plain AlertDialog with fixed English text is shown here, where the library shows a
        // bottom sheet.
        AlertDialog.Builder(context)
            .setMessage("Enjoying the app? Please rate it.")
            .setPositiveButton("Rate") { _, _ ->
                preferences.edit().putBoolean(Settings.AGREED, true).apply()
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
            }
            .setNegativeButton("Later") { _, _ -> preferences.edit().putLong(Settings.REMIND_DATE, now).apply() }
            .show()
    }
}
