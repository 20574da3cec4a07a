/*
 * Gets an auth token by logging in with the stored user id and password, saves it to
 * ShopperPreferences and reports the outcome to a LinkCallback. The request runs asynchronously,
 * so callers learn the result only through onTokenReceived or onTokenFailed.
 */
package com.velvania.shopper.app_modules.app_opening

import android.content.Context
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.model.response.ResponseItem
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.getApiMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LinkNavigator(val view: LinkCallback) {

    init {
        // The callback is expected to be the hosting Context
        view as Context
    }

    private val tag = LinkNavigator::class.java.simpleName

    /**
     * Both loadToken and requestToken run the same login request.
     */
    fun loadToken() = login()

    fun requestToken() = login()

    fun login() {
        val subMap = HashMap<String, Any>()
        subMap["pass"] = ApplicationsManager.getInstance().password
        ApiClient.apiService.login(ApplicationsManager.getInstance().userId, subMap).enqueue(object : Callback<ResponseItem> {
            override fun onResponse(
                call: Call<ResponseItem>,
                response: Response<ResponseItem>
            ) {
                // Success needs both an HTTP 2xx status and success == true in the body; a missing
                // first data item stores an empty token but still counts as success.
                if (response.isSuccessful && response.body()?.success == true) {
                    Analytics.AnalyticsTracker.trackLogin()
                    ShopperPreferences.token = response.body()?.data?.getOrNull(0)?.token ?: ""

                    view.onTokenReceived()
                } else {
                    Logger.e(tag, "auth login false : ${getApiMessage(response.body()?.message) ?: "mesaj alanı gelmiyor."}")
                    view.onTokenFailed("Giriş Başarısız !")
                }
            }

            override fun onFailure(call: Call<ResponseItem>, t: Throwable) {
                Logger.e(tag, "auth login failure : ${t.message}")
                // A network or parsing failure passes the throwable's message, or a fixed text
                // when it has none.
                view.onTokenFailed(t.message ?: "Retrofit Failure")
            }

        })
    }
}
