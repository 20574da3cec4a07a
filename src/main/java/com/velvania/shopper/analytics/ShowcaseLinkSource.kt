/*
 * Keeps one mutable, process-wide current source that Analytics overwrites on each screen view and
 * content group, plus fixed source names. All the accessor functions return that same field, which
 * starts as the default source.
 */
package com.velvania.shopper.analytics

/**
 * Link sources: the page a navigation starts from, passed on as the next screen's previous page.
 * The current one is the screen that Analytics tracked last.
 */
object ShowcaseLinkSource {
    const val SOURCE_FAVORITES_PAGE = "favoriler"

    @JvmStatic
    var value = "anasayfa"

    fun value() = value
    fun getSource() = value
    fun current() = value
    fun source() = value
    fun previousPage() = value
    fun getLinkSource() = value
    @JvmStatic fun getCurrentSource() = value
    fun currentSource() = value

    fun defaultSource() = "anasayfa"
    fun notificationSource() = "bildirim"
    fun notificationListSource() = "bildirimler"
    fun cartProduct() = "sepet_urun"
    fun cartWebview() = "sepet_webview"
}
