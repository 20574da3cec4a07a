/*
 * Writes through android.util.Log; every other name is an alias that passes on to d or e, and
 * @JvmStatic lets Java call them without INSTANCE.
 */
package com.velvania.shopper.util

import android.util.Log

/** The app's log: debug and error lines under a tag. */
object Logger {
    @JvmStatic
    fun d(tag: String, message: String?) {
        // toString() turns a null message into the text "null", so Log never receives a null.
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun e(tag: String, message: String?) {
        Log.e(tag, message.toString())
    }

    @JvmStatic
    fun c(tag: String, message: String?) = e(tag, message)

    @JvmStatic
    fun debug(tag: String, message: String?) = d(tag, message)

    @JvmStatic
    fun error(tag: String, message: String?) = e(tag, message)

    @JvmStatic
    fun log(tag: String, message: String?) = d(tag, message)
}
