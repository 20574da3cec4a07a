/*
 * Starts MainActivity from the application context, with the notification's extras copied into its
 * intent.
 */
package com.velvania.shopper.util

import android.content.Intent
import android.os.Bundle
import com.velvania.shopper.MainActivity
import com.velvania.shopper.VelvaniaApplication

/**
 * Where an opening from another notification service (a payload with only a serialized "message")
 * goes. This app has no such service of its own, so it opens the main screen with the payload.
 */
object FlavorCommunicationBridgeWithProject {
    fun handleAppOpeningForExternalNotificationService(extras: Bundle) {
        val context = VelvaniaApplication.getAppContext()
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtras(extras)
        // NEW_TASK is required when starting an activity from a non-activity context, and
        // CLEAR_TASK works only together with it; the pair closes the app's open screens so that
        // MainActivity opens alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
