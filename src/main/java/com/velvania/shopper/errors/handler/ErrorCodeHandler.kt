/*
 * Single callback that receives a parsed ErrorCode for the implementer to act on.
 */
package com.velvania.shopper.errors.handler

import com.velvania.shopper.network.error.ErrorCode

/** A screen that reacts to a server error code (e.g. CRE007 opens the delivery area choice). */
interface ErrorCodeHandler {
    fun handleErrorCode(errorCode: ErrorCode)
}
