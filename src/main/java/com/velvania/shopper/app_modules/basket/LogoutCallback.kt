/*
 * Retrofit callback for the logout request made from the basket. On both success and failure it
 * clears the delivery and invoice addresses and publishes a logged-out LoginStatusEvent. It then
 * signs out of Facebook or Google when those flags are set, clears customer data and, if the
 * fragment is still started, shows a non-cancelable info dialog. Only onResponse stores a new
 * token, and only when the body reports success. The two paths otherwise differ only in the dialog
 * title and the OK listener class.
 */
package com.velvania.shopper.app_modules.basket

import com.velvania.mado.R
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.events.LoginStatusEvent
import com.velvania.shopper.model.response.ResponseItem
import com.velvania.shopper.util.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Logout işlemi için callback sınıfı
 */
class LogoutCallback(val fragment: BasketFragment) : Callback<ResponseItem?> {

    override fun onResponse(call: Call<ResponseItem?>, response: Response<ResponseItem?>) {
        // Retrofit gives a null body for non-2xx responses, so an HTTP error skips the token
        // update but still runs the full cleanup below. When success is true but no data or token
        // comes back, the stored token becomes an empty string.
        response.body()?.let { responseWrapper ->
            if (responseWrapper.success) {
                // Token'ı güncelle
                val newToken = responseWrapper.data?.getOrNull(0)?.token ?: ""

                // Yeni tokenı sakla
                ShopperPreferences.instance.token = newToken
            }
        }

        // Everything from here repeats the failure path in onFailure, so both must stay in step when
        // cleanup changes.
        Logger.d(fragment.logTag, "logout işlemi başarılı , veriler işleniyor.")
        // Logoutta içeride bulunduğunuz teslimat bilgileri sıfırlanıyor.
        ShopperPreferences.instance.deliveryAddress = ""
        ShopperPreferences.instance.invoiceAddress = ""

        // user login event fırlat
        if (fragment.activity != null) {
            // The event is published only while the fragment has an activity; a detached fragment
            // still has its preferences cleared but sends no event.
            RxBus.publish(LoginStatusEvent(false, 0))
        }

        // Facebookla giriş yaptı ise fbden çıkış yapılıyor.
        if (ShopperPreferences.instance.isLoginFacebook!!) {
            // The Facebook and Google flags are read with !!, so a null flag throws here, before
            // clearCustomerData runs.
            val loginManager: com.facebook.login.LoginManager = com.facebook.login.LoginManager.getInstance()
            loginManager.logOut()
        }
        if (ShopperPreferences.instance.isLoginGoogle!!) {
            // Google sign-out needs LoginActivity's stored client; if it is null the Google
            // session is left as is.
            LoginActivity.getGoogleApiClient()?.also {
                com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(it)
            }
        }

        // Customer datalar sıfırlanıyor.
        ShopperPreferences.instance.clearCustomerData()

        // The dialog needs both an attached activity and a started fragment; if either is missing,
        // the logout completes without any dialog.
        fragment.activity?.also {
            if (fragment.isStarted) {
                val logoutInfoDialog = ConfirmDialog(it)
                logoutInfoDialog.also { dialog ->
                    dialog.setPositiveButtonText(fragment.getString(R.string.ok))
                    dialog.setPositiveClickListener(
                        LogoutSuccessOkListener(
                            dialog, this
                        )
                    )
                    dialog.setTitle(fragment.getString(R.string.warning))
                    dialog.setMessage(fragment.getString(R.string.session_expired_login_again))
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseItem?>, t: Throwable) {
        // This is reached on network or response-processing errors. The cleanup below matches
        // onResponse apart from the token update, so the user is logged out locally even when the
        // server was never reached.
        Logger.c(fragment.logTag, "logout servisi yapılamadı sebep : " + t.message)
        // Logoutta içeride bulunduğunuz teslimat bilgileri sıfırlanıyor.
        ShopperPreferences.instance.deliveryAddress = ""
        ShopperPreferences.instance.invoiceAddress = ""

        // user login event fırlat
        if (fragment.activity != null) {
            RxBus.publish(LoginStatusEvent(false, 0))
        }

        // Facebookla giriş yaptı ise fbden çıkış yapılıyor.
        if (ShopperPreferences.instance.isLoginFacebook!!) {
            val loginManager: com.facebook.login.LoginManager = com.facebook.login.LoginManager.getInstance()
            loginManager.logOut()
        }
        if (ShopperPreferences.instance.isLoginGoogle!!) {
            LoginActivity.getGoogleApiClient()?.also {
                com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(it)
            }
        }

        // Customer datalar sıfırlanıyor.
        ShopperPreferences.instance.clearCustomerData()

        fragment.activity?.also { activity ->
            if (fragment.isStarted) {
                val logoutInfoDialog = ConfirmDialog(activity)
                logoutInfoDialog.also { dialog ->
                    dialog.setPositiveButtonText(fragment.getString(R.string.ok))
                    dialog.setPositiveClickListener(
                        LogoutErrorOkListener(
                            dialog,
                            this
                        )
                    )
                    // The title marks the logout as unsuccessful and LogoutErrorOkListener handles
                    // the OK button, which are the only differences from the success dialog.
                    dialog.setTitle(fragment.getString(R.string.unsuccessful))
                    dialog.setMessage(fragment.getString(R.string.session_expired_login_again))
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }
        }
    }
}
