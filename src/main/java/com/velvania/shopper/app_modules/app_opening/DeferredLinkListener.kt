/*
 * Receives deferred app link data from the Facebook SDK and stores the target link in
 * ShopperPreferences.deepLink for later use.
 */
package com.velvania.shopper.app_modules.app_opening

import com.facebook.applinks.AppLinkData
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.util.Logger

object DeferredLinkListener : AppLinkData.CompletionHandler {

    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        // A null result means there is no deferred link, and nothing is stored.
        appLinkData?.let {
            val deepLinkUri = it.targetUri.toString()
            // Deferred links use the app scheme; store them as https links
            val uri = deepLinkUri.replace("velvania://", "https://")
            Logger.d("Facebook deferred url = " , uri)
            ShopperPreferences.deepLink = uri
        }
    }
}
