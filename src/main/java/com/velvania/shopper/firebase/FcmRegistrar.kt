/*
 * Builds one request from the app's default parameters plus the device id, the token kept in
 * ShopperPreferences and the notification switch. It sends the request through ApiClient and logs
 * whether the server reported success.
 */
package com.velvania.shopper.firebase

import com.velvania.shopper.AppConfig
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.util.Logger

/**
 * Registers the device with the shop server: its id, its Firebase token and whether it shows
 * notifications. It waits for the answer, so it runs off the main thread; a failure is only logged.
 */
object FcmRegistrar {
    private const val TAG = "FcmRegistrar"

    fun registerDevice(notificationsEnabled: Boolean, androidDeviceId: String) {
        val params = AppConfig.instance.defaultParams
        params["deviceId"] = androidDeviceId
        params["registrationId"] = ShopperPreferences.fcmToken
        // The server gets the switch as 1 or 0, not as a boolean.
        params["notificationsEnabled"] = if (notificationsEnabled) 1 else 0
        try {
            // blockingGet turns a failed request into a thrown exception, which the catch below
            // turns into a log line.
            val response = ApiClient.service().registerDevice(params).blockingGet()
            Logger.d(TAG, "device registered: ${response.success}")
        } catch (e: Exception) {
            Logger.e(TAG, "device could not be registered: ${e.message}")
        }
    }
}
