/*
 * Carries the login state and the requester's code; source simply returns code.
 */
package com.velvania.shopper.events

/** The customer logged in or out; [code] is the request code of the screen that asked for the login. */
data class LoginStatusEvent(val login: Boolean, val code: Int) {
    val source: Int get() = code
}
