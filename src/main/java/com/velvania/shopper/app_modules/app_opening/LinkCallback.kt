/*
 * Success carries nothing; a failure carries the message to show.
 */
package com.velvania.shopper.app_modules.app_opening

/** What LinkNavigator reports once its login for the session token is done. */
interface LinkCallback {
    fun onTokenReceived()

    fun onTokenFailed(message: String)
}
