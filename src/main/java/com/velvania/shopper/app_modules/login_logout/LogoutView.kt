/*
 * Two callbacks that end a logout request, each with a message the screen can show.
 */
package com.velvania.shopper.app_modules.login_logout

/** What UserLogoutRepository reports back once the server session has ended or failed to. */
interface LogoutView {
    fun onUserLogoutSuccess(message: String)
    fun onUserLogoutFailed(message: String)
}
