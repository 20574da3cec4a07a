/*
 * These are const vals, so each use is inlined as text at compile time.
 */
package com.velvania.shopper.util

/** Log tags shared by several classes. */
object LogTags {
    const val appUpdate = "AppUpdate"
    const val notification = "Notification"
    const val urlForWebview = "UrlForWebview"
}
