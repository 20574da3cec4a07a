/*
 * Turns the app's event types into Firebase Analytics events. Each public method picks an event
 * name and a set of key-value pairs, and the private log builds a Bundle from them and sends it
 * through the analytics instance that VelvaniaApplication holds. Many methods are plain aliases
 * that forward to one implementation, so changing that method changes every alias. Screen tracking
 * and setContentGroup also write ShowcaseLinkSource.value, which product selection reads back as
 * its source, so the order of these calls decides the source attached to later selections.
 */
package com.velvania.shopper.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.analytics.tracking.BarcodeSearchEvent
import com.velvania.shopper.analytics.tracking.NotificationClickEvent
import com.velvania.shopper.analytics.tracking.PageEvent
import com.velvania.shopper.analytics.tracking.ProductSelectedEvent

/**
 * The app's analytics: every screen view and event goes to Firebase Analytics as an event with
 * its parameters. The screen tracked last is the link source of the next navigation.
 */
object Analytics {
    /** The handles that callers reach the facade by. */
    @JvmField val instance = this
    @JvmField val tracker = this
    @JvmField val AnalyticsTracker = this

    /**
     * item() turns this into an item Bundle. A null quantity or price leaves that key out, a null
     * brand is still put as a null string, and category defaults to an empty string.
     */
    data class AnalyticsProduct(val id: String, val name: String, val category: String = "", val quantity: Long?,
                                val brand: String? = null, val currency: String, val price: Double?)
    /**
     * value is sent as the event's VALUE, and products go through log's list branch as item
     * bundles.
     */
    data class AnalyticsCart(val currency: String, val products: ArrayList<AnalyticsProduct>, val value: Double)
    /**
     * Logged by track as select_content. A null name, typeId or type drops out, because log skips
     * null values.
     */
    data class TrackingEvent(val name: String?, val typeId: String?, val type: String?, val source: String)
    /**
     * count is a Double, so QUANTITY goes as a double here, unlike the Long quantity in item
     * bundles. variantId defaults to an empty string, so ITEM_VARIANT is sent empty rather than
     * left out.
     */
    data class ProductEvent(val productId: String, val itemName: String, val price: Double, val currency: String,
                            val categoryName: String, val brand: String? = null, val screenName: String,
                            val count: Double, val variantId: String = "")
    data class AnalyticsLanguageEvent(val language: String, val source: String, val description: String)
    data class AnalyticsCurrencyEvent(val currency: String, val source: String, val description: String)
    data class AnalyticsLoginEvent(val method: String, val success: Boolean)
    data class LogoutEvent(val reason: String)
    data class BeginCheckoutData(val price: Double, val totalItems: Int, val currency: String,
                                 val productItems: ArrayList<AnalyticsProduct>)
    data class CargoInfo(val cargoName: String, val cargoTrackCode: String, val cargoStatus: String,
                         val deliveryCity: String, val invoiceCity: String)
    data class ListPageEvent(val header: String, val screenName: String, val filters: String, val categoryName: String)
    data class SearchEvent(val term: String, val filters: String, val resultCount: Int, val previousPage: String,
                           val hierarchy: String, val category: String)
    data class NotificationData(val title: String, val body: String, val link: String, val description: String)
    data class PaymentEvent(val currency: String, val paymentType: String)
    data class PurchaseInfo(val paymentType: String, val cargo: String, val localPrice: String, val country: String,
                            val city: String, val town: String, val itemCount: Int)
    data class PurchaseData(val price: Double, val currency: String, val shipping: Double, val cargo: String,
                            val orderCode: String, val transactionId: String, val products: ArrayList<AnalyticsProduct>)
    data class ProductCommentRequest(val rating: Int, val productId: String, val productName: String,
                                     val productCategory: String, val isNameHidden: Boolean)

    /**
     * Starts empty, so screen views before the first setContentGroup send an empty content_group;
     * nothing here resets it.
     */
    private var contentGroup = ""

    /**
     * Chooses how to store each value by its runtime class: Double and Long are kept, Int is
     * widened to Long, lists become arrays of item bundles, and anything else, Booleans included,
     * is sent as its toString.
     */
    private fun log(name: String, vararg params: Pair<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            // Every list passed in must hold only AnalyticsProduct; any other element fails the
            // cast with ClassCastException.
            when (value) {
                // Null pairs are skipped, so an absent value is left out instead of being sent as
                // the text "null".
                null -> {}
                is Double -> bundle.putDouble(key, value)
                is Long -> bundle.putLong(key, value)
                is Int -> bundle.putLong(key, value.toLong())
                is List<*> -> bundle.putParcelableArrayList(key, value.mapTo(ArrayList()) { item(it as AnalyticsProduct) })
                else -> bundle.putString(key, value.toString())
            }
        }
        // When getAnalytics() returns null, the ?. skips the call and the event is lost, not
        // queued.
        VelvaniaApplication.getAnalytics()?.logEvent(name, bundle)
    }

    /**
     * Unlike log, this puts brand even when it is null, so the key is present with a null value.
     */
    private fun item(product: AnalyticsProduct) = Bundle().apply {
        putString(FirebaseAnalytics.Param.ITEM_ID, product.id)
        putString(FirebaseAnalytics.Param.ITEM_NAME, product.name)
        putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.category)
        putString(FirebaseAnalytics.Param.ITEM_BRAND, product.brand)
        product.quantity?.let { putLong(FirebaseAnalytics.Param.QUANTITY, it) }
        product.price?.let { putDouble(FirebaseAnalytics.Param.PRICE, it) }
    }

    /**
     * Sets the link source first, so a ProductSelectedEvent tracked afterwards reports this screen
     * as its source.
     */
    fun trackScreen(screenName: String) {
        ShowcaseLinkSource.value = screenName
        log("screen_view", "screen_name" to screenName, "content_group" to contentGroup)
    }

    /**
     * All five forward to trackScreen, so each one also moves the link source.
     */
    fun logScreen(screenName: String) = trackScreen(screenName)
    fun logScreenView(screenName: String) = trackScreen(screenName)
    fun sendScreenView(screenName: String) = trackScreen(screenName)
    fun setGAScreenName(screenName: String) = trackScreen(screenName)
    fun trackShowScreen(screenName: String) = trackScreen(screenName)

    /** The group of the screens that follow (e.g. "anasayfa" for the home showcase). */
    fun setContentGroup(group: String) {
        // The group also becomes the link source, so until the next screen view a selection
        // reports the group (e.g. "anasayfa") rather than the screen.
        contentGroup = group
        ShowcaseLinkSource.value = group
    }

    /**
     * Sent with an empty bundle.
     */
    fun logEvent(name: String) = log(name)

    /**
     * An object of a type that track does not list falls to its else branch and is logged under
     * its class's simple name.
     */
    fun logEvent(event: Any) = track(event)

    /**
     * Dispatches on the runtime type. Types without a branch, such as LogoutEvent, are logged
     * under their simple class name with no parameters, e.g. track(LogoutEvent("x")) logs
     * "LogoutEvent" without the reason.
     */
    fun track(event: Any) {
        when (event) {
            is TrackingEvent -> log(FirebaseAnalytics.Event.SELECT_CONTENT, FirebaseAnalytics.Param.ITEM_NAME to event.name,
                FirebaseAnalytics.Param.ITEM_ID to event.typeId, FirebaseAnalytics.Param.CONTENT_TYPE to event.type, "source" to event.source)
            is PageEvent -> log("page_view", "url" to event.url, "previous_page" to event.previousPage, "page_name" to event.pageName)
            is CargoInfo -> log("cargo_track", "cargo_name" to event.cargoName, "cargo_track_code" to event.cargoTrackCode,
                "cargo_status" to event.cargoStatus, "delivery_city" to event.deliveryCity, "invoice_city" to event.invoiceCity)
            is BarcodeSearchEvent -> log(FirebaseAnalytics.Event.SEARCH, FirebaseAnalytics.Param.SEARCH_TERM to event.barcode, "source" to event.source)
            is AnalyticsLoginEvent -> trackLogin(event)
            is ProductSelectedEvent -> log(FirebaseAnalytics.Event.SELECT_ITEM, FirebaseAnalytics.Param.ITEM_ID to event.product.id,
                FirebaseAnalytics.Param.ITEM_NAME to event.product.title, "source" to ShowcaseLinkSource.value)
            else -> log(event.javaClass.simpleName)
        }
    }

    /**
     * A separate event named api_login with no parameters, distinct from the standard login event
     * of the overload below.
     */
    fun trackLogin() = log("api_login")

    /**
     * success is a Boolean, which log sends as the text "true" or "false".
     */
    fun trackLogin(event: AnalyticsLoginEvent) =
        log(FirebaseAnalytics.Event.LOGIN, FirebaseAnalytics.Param.METHOD to event.method, FirebaseAnalytics.Param.SUCCESS to event.success)

    /**
     * Reached only by calling this directly; track does not route LogoutEvent here.
     */
    fun trackLogout(event: LogoutEvent) = log("logout", "reason" to event.reason)

    fun trackLanguageChange(event: AnalyticsLanguageEvent) =
        log("language_change", "language" to event.language, "source" to event.source, "description" to event.description)

    /**
     * Aliases of trackLanguageChange.
     */
    fun logLanguageEvent(event: AnalyticsLanguageEvent) = trackLanguageChange(event)
    fun logLanguageSelected(event: AnalyticsLanguageEvent) = trackLanguageChange(event)

    fun trackCurrencyChange(event: AnalyticsCurrencyEvent) =
        log("currency_change", FirebaseAnalytics.Param.CURRENCY to event.currency, "source" to event.source, "description" to event.description)

    /**
     * Aliases of trackCurrencyChange.
     */
    fun logCurrencyEvent(event: AnalyticsCurrencyEvent) = trackCurrencyChange(event)
    fun logCurrencySelected(event: AnalyticsCurrencyEvent) = trackCurrencyChange(event)

    /**
     * Shared by the add-to-cart and remove-from-cart events, so both carry the same keys. A null
     * brand is dropped, while an empty variantId is still sent.
     */
    private fun productEvent(name: String, event: ProductEvent) = log(name, FirebaseAnalytics.Param.ITEM_ID to event.productId,
        FirebaseAnalytics.Param.ITEM_NAME to event.itemName, FirebaseAnalytics.Param.PRICE to event.price,
        FirebaseAnalytics.Param.CURRENCY to event.currency, FirebaseAnalytics.Param.ITEM_VARIANT to event.variantId,
        FirebaseAnalytics.Param.ITEM_CATEGORY to event.categoryName, FirebaseAnalytics.Param.ITEM_BRAND to event.brand,
        "screen_name" to event.screenName, FirebaseAnalytics.Param.QUANTITY to event.count)

    fun trackAddToCart(event: ProductEvent) = productEvent(FirebaseAnalytics.Event.ADD_TO_CART, event)

    fun trackRemoveFromCart(event: ProductEvent) = productEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, event)

    /**
     * The cart's products become item bundles under ITEMS, and value is sent as a double.
     */
    fun trackAddToFavorites(cart: AnalyticsCart) = log(FirebaseAnalytics.Event.ADD_TO_WISHLIST,
        FirebaseAnalytics.Param.CURRENCY to cart.currency, FirebaseAnalytics.Param.VALUE to cart.value, FirebaseAnalytics.Param.ITEMS to cart.products)

    /** Removing from the favorites. */
    fun trackCart(cart: AnalyticsCart) = log("remove_from_wishlist",
        FirebaseAnalytics.Param.CURRENCY to cart.currency, FirebaseAnalytics.Param.VALUE to cart.value, FirebaseAnalytics.Param.ITEMS to cart.products)

    /**
     * price goes as VALUE, and totalItems is an Int that log widens to Long.
     */
    fun trackBeginCheckout(data: BeginCheckoutData) = log(FirebaseAnalytics.Event.BEGIN_CHECKOUT,
        FirebaseAnalytics.Param.VALUE to data.price, FirebaseAnalytics.Param.QUANTITY to data.totalItems,
        FirebaseAnalytics.Param.CURRENCY to data.currency, FirebaseAnalytics.Param.ITEMS to data.productItems)

    /**
     * localPrice is a String and stays text; itemCount is sent as a Long.
     */
    fun logPurchaseInfo(info: PurchaseInfo) = log("purchase_info", FirebaseAnalytics.Param.PAYMENT_TYPE to info.paymentType,
        "cargo" to info.cargo, "local_price" to info.localPrice, "country" to info.country, "city" to info.city,
        "town" to info.town, FirebaseAnalytics.Param.QUANTITY to info.itemCount)

    fun logPaymentEvent(event: PaymentEvent) = log(FirebaseAnalytics.Event.ADD_PAYMENT_INFO,
        FirebaseAnalytics.Param.CURRENCY to event.currency, FirebaseAnalytics.Param.PAYMENT_TYPE to event.paymentType)

    /**
     * shipping is sent as a double under SHIPPING; products become item bundles.
     */
    fun logPurchase(data: PurchaseData) = log(FirebaseAnalytics.Event.PURCHASE, FirebaseAnalytics.Param.VALUE to data.price,
        FirebaseAnalytics.Param.CURRENCY to data.currency, FirebaseAnalytics.Param.SHIPPING to data.shipping,
        "cargo" to data.cargo, "order_code" to data.orderCode, FirebaseAnalytics.Param.TRANSACTION_ID to data.transactionId,
        FirebaseAnalytics.Param.ITEMS to data.products)

    fun trackListEvent(event: ListPageEvent) = log(FirebaseAnalytics.Event.VIEW_ITEM_LIST, "header" to event.header,
        "screen_name" to event.screenName, "filters" to event.filters, FirebaseAnalytics.Param.ITEM_CATEGORY to event.categoryName)

    /**
     * resultCount is an Int, so result_count is sent as a Long.
     */
    fun trackSearchEvent(event: SearchEvent) = log(FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS,
        FirebaseAnalytics.Param.SEARCH_TERM to event.term, "filters" to event.filters, "result_count" to event.resultCount,
        "previous_page" to event.previousPage, "hierarchy" to event.hierarchy, FirebaseAnalytics.Param.ITEM_CATEGORY to event.category)

    fun trackNotificationClick(event: NotificationClickEvent) = log("notification_click", "title" to event.notificationTitle,
        "body" to event.notificationBody, "link" to event.linkPath, "description" to event.description)

    /**
     * messageId, from and the notification title can each be null and are then left out; a
     * data-only message has no notification block, so it has no title key.
     */
    fun logReceivedMessage(message: RemoteMessage) = log("notification_receive", "message_id" to message.messageId,
        "from" to message.from, "title" to message.notification?.title)

    fun logNotification(data: NotificationData) = log("notification_show", "title" to data.title, "body" to data.body,
        "link" to data.link, "description" to data.description)

    /**
     * rating goes as a Long and isNameHidden as the text "true" or "false".
     */
    fun sendProductComment(request: ProductCommentRequest) = log("product_comment", "rating" to request.rating,
        FirebaseAnalytics.Param.ITEM_ID to request.productId, FirebaseAnalytics.Param.ITEM_NAME to request.productName,
        FirebaseAnalytics.Param.ITEM_CATEGORY to request.productCategory, "name_hidden" to request.isNameHidden)

    /**
     * Sent with no parameters.
     */
    fun onInitSettingsLoaded() = log("init_settings_loaded")
}
