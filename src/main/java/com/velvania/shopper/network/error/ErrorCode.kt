/*
 * The constants are spelled exactly like the codes, so valueOf on a code's text gives its
 * constant; for an unlisted code valueOf throws instead.
 */
package com.velvania.shopper.network.error

/**
 * The server's message codes that the app acts on: CRE007 a cart call needs a delivery area,
 * MOB001/MOB002 the session has expired, MOB003 the old password is wrong, CUE009 the checkout's
 * customer is unknown, TIMEOUT a Hopi call timed out. Any other code is taken as UnknownError.
 */
enum class ErrorCode {
    CRE007, MOB001, MOB002, MOB003, CUE009, TIMEOUT, UnknownError
}
