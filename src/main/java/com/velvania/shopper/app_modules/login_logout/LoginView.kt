/*
 * Callbacks a login presenter calls on the screen, one per outcome of password login, social
 * login, registration and password reset; each failure carries a message to show.
 */
package com.velvania.shopper.app_modules.login_logout

import com.velvania.shopper.model.response.ClassicResponseItem

/** What LoginPresenter reports back to the login screen. */
interface LoginView {
    fun onLoginSuccess()
    fun onSocialLoginSuccess()
    fun onRegisterSuccess()
    fun onLoginFailed(errorMessage: String)
    fun onForgotPasswordSuccess(classicResponseItem: ClassicResponseItem)
    fun onForgotPasswordFailed(errorMessage: String)
    fun onGoogleLoginFailed(errorMessage: String)
    fun onFacebookLoginFailed(errorMessage: String)
}
