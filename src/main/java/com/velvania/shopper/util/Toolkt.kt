/*
 * Gathers app-wide helpers in one object: shared number and date formats, screen sizing, currency
 * lookup, opening PDFs and shipment-tracking pages, push-topic subscriptions, a retry dialog and a
 * date-based key. Most functions stand alone, but screenWidth feeds widthHeightByRatio and sdf
 * feeds urlKey. Both topic functions reduce the configured host to a topic-safe suffix in the same
 * way. setupNotificationTopics first unsubscribes every language, currency and gender topic it
 * knows, then subscribes to the current ones, so it can be rerun after a preference change.
 */
package com.velvania.shopper.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.DisplayMetrics
import androidx.browser.customtabs.CustomTabsIntent
import com.google.firebase.messaging.FirebaseMessaging
import com.velvania.mado.R
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.model.WidthHeight
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale

object Toolkt {
    private var TAG: String = "Ayarlar"

    /**
     * Groups thousands and always shows two decimals, so 1234.5 prints as 1,234.50 where the
     * default locale uses comma grouping and dot decimals.
     */
    val decimalFormat: DecimalFormat = DecimalFormat("###,##0.00")
    /**
     * Drops trailing zeros and keeps at most two decimals: 2.0 prints as 2, 2.50 as 2.5 and 2.346
     * as 2.35.
     */
    val productCountDecimalFormat: DecimalFormat = DecimalFormat("#.##")
    /**
     * No grouping, at least one integer digit and exactly two decimals, so 0.5 prints as 0.50.
     */
    val decimalFormatWithZero: DecimalFormat  = DecimalFormat("0.00")
    /**
     * The getter builds a new SimpleDateFormat on each access, so callers do not share one
     * instance and always get the current default locale.
     */
    val sdf: SimpleDateFormat
        get() = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    val sdfWithSecond: SimpleDateFormat
        get() = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

    /**
     * Produces a two-line label: the day and full month name, then a line break, the short weekday
     * name and the time.
     */
    val sdfForOrder: SimpleDateFormat
        get() = SimpleDateFormat("dd MMMM\nE, HH:mm", Locale.getDefault())

    /**
     * Height is the screen width divided by the width-to-height ratio, truncated, so a width of
     * 1080 with ratio 1.5 gives 720.
     */
    fun widthHeightByRatio(ratio: Float): WidthHeight {
        val width = screenWidth
        val height = (width / ratio).toInt()
        return WidthHeight(width, height)
    }

    /**
     * Any parse failure, including blank text, gives false; toFloat also accepts forms such as
     * 1e3.
     */
    fun isFloat(value: String): Boolean {
        return try {
            value.toFloat()
            true
        } catch (e: Exception) {
            false
        }

    }

    /**
     * Measured once, on first access, from the window manager of ApplicationsManager.mainClass,
     * then cached; mainClass must be set by then.
     */
    val screenWidth: Int by lazy {
        val displayMetrics = DisplayMetrics()
        (ApplicationsManager.mainClass!!.windowManager).defaultDisplay.getMetrics(
            displayMetrics
        )
        displayMetrics.widthPixels
    }

    /**
     * "TL" is mapped to the ISO code "TRY" first, and any code that Currency.getInstance rejects
     * also falls back to TRY.
     */
    fun currencyUniversal(stringCurrency: String): Currency {
        val usedStringCurrency =
            if (stringCurrency == "TL") {
                "TRY"
            } else {
                stringCurrency
            }
        return try {
            val universalCurrency = Currency.getInstance(usedStringCurrency)

            Logger.d(TAG, "Para birimi doğru -> $usedStringCurrency")
            universalCurrency
        } catch (e: Exception) {
            val universalCurrency = Currency.getInstance("TRY")
            Logger.d(TAG, "Para birimi yanlış -> $stringCurrency , TRY kabul edilecek.")
            universalCurrency
        }

    }

    /**
     * Asks an installed app to view the URL as a PDF; if no activity handles it or startActivity
     * throws, the failure is only logged.
     */
    fun openPdf(url: String, context: Context) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(url), "application/pdf")
            context.startActivity(intent)

        } catch (e: Exception) {
            Logger.d(TAG, "url parse edilemiyor veya başka bir sorundan startActivity çalışmıyor.")
        }

    }

    fun cargoTrackAction(
        cargoName: String,
        cargoTrackCode: String,
        cargoStatus: String,
        deliveryCity: String,
        invoiceCity: String,
        context: Context
    ) {
        // Tracking is sent to analytics before a URL is chosen, so it is recorded even for
        // carriers with no known tracking page.
        val cargoInfo = Analytics.CargoInfo(
            cargoName = cargoName,
            cargoTrackCode = cargoTrackCode,
            cargoStatus = cargoStatus,
            deliveryCity = deliveryCity,
            invoiceCity = invoiceCity
        )

        Analytics.AnalyticsTracker.track(cargoInfo)

        var trackUrl = ""

        // Branches are tried in order against the lowercased carrier name, and the first substring
        // match wins. The tracking code is appended to the query as it is. An unmatched name
        // leaves trackUrl empty, and nothing opens.
        when {
            cargoName.lowercase().contains("aras") ->
                trackUrl = "http://kargotakip.araskargo.com.tr/mainpage.aspx?code=$cargoTrackCode"

            cargoName.lowercase().contains("yurt") ->
                trackUrl =
                        "http://selfservis.yurticikargo.com/reports/SSWDocumentDetail.aspx?DocId=$cargoTrackCode"

            cargoName.lowercase().contains("mng") ->
                trackUrl =
                        "http://service.mngkargo.com.tr/iactive/popup/KargoTakip/kargotakip.asp?k=$cargoTrackCode"

            cargoName.lowercase().contains("sürat") || cargoName.lowercase().contains("surat") ->
                trackUrl =
                        "http://www.suratkargo.com/kargoweb/bireysel.aspx?no=$cargoTrackCode"

            cargoName.lowercase().contains("aramex") ->
                trackUrl =
                        "https://www.aramex.com/track/results?ShipmentNumber=$cargoTrackCode"

            cargoName.lowercase().contains("ups") ->
                trackUrl =
                        "http://ups.com.tr/WaybillSorgu.aspx?Waybill=$cargoTrackCode"

            cargoName.lowercase().contains("ptt") ->
                trackUrl =
                        "https://gonderitakip.ptt.gov.tr/Track/Verify?q=$cargoTrackCode"

            else -> {
            }
        }
        // Prefers a Custom Tab tinted with the app's main color; if building or launching it
        // throws, a plain ACTION_VIEW intent for the same URL is started instead.
        if (trackUrl.isNotBlank()) {
            try {
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(ColorsAndBackgrounds.appMainColor)
                builder.setShowTitle(true)
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(context, Uri.parse(trackUrl))
            } catch (e: Exception) {
                val customTabsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(trackUrl))
                context.startActivity(customTabsIntent)
                Logger.d(TAG, e.message)
            }

            Logger.d(TAG, "Kargo takip tuşuna tıklandı")
        }

    }

    /**
     * Returns the constant named s. A null or unknown s falls back to the constant named default,
     * which must itself exist or enumValueOf throws.
     */
    inline fun <reified T : Enum<T>> safeEnumValueOf(s: String?, default: String): T {
        return try {
            enumValueOf<T>(s!!)
        } catch (e: Exception) {
            enumValueOf(default)
        }

    }

    fun setupNotificationTopics() {
        val fcm = FirebaseMessaging.getInstance()
        // Topic names are lowercased with the root locale, so the same id always maps to the same
        // topic on every device.
        AppSettings.languageList.map { it.id }.forEach { fcm.unsubscribeFromTopic("language_" + it.lowercase(Locale.ROOT)) }
        AppSettings.currencyList.map { it.id }.forEach { fcm.unsubscribeFromTopic("currency_" + it.lowercase(Locale.ROOT)) }
        fcm.unsubscribeFromTopic("gender_")
        fcm.unsubscribeFromTopic("gender_female")
        fcm.unsubscribeFromTopic("gender_male")

    // Gender is stored as "0"/"1"; other values are used as they are
    var _value = ShopperPreferences.customerGender
    if (ShopperPreferences.customerGender == "0") _value = "female"
    else if (ShopperPreferences.customerGender == "1") _value = "male"
    // An empty gender leaves the user in no gender topic, since all three were unsubscribed above.
    if (_value.isNotEmpty()) {
        fcm.subscribeToTopic("gender_" + _value).apply {
            addOnSuccessListener { Logger.d(TAG, "subscribed: gender_$_value") }
            addOnFailureListener { Logger.d(TAG, "subscription failed: gender_$_value ${it.message}") }
        }
    }

        // These two subscriptions are not followed up; only the gender, platform and app topics
        // log their outcome.
        fcm.subscribeToTopic("language_" + ShopperPreferences.language)
        fcm.subscribeToTopic("currency_" + ShopperPreferences.currency.lowercase(Locale.ROOT))

        fcm.subscribeToTopic("platform_android").apply {
            addOnSuccessListener { Logger.d(TAG, "subscribed: platform_android") }
            addOnFailureListener { Logger.d(TAG, "subscription failed: platform_android ${it.message}") }
        }
        // Topic names cannot contain the scheme, dots or port of the host
        val back = ApplicationsManager.appConfig().host
                .replace("https://", "")
                .replace("http://", "")
                .replace("www.", "")
                .replace(".", "_")
                .replace("/rest1/", "").replace(":", "_")

        Logger.d("Extension", "app_" + back)
        fcm.subscribeToTopic("app_" + back).apply {
            addOnSuccessListener { Logger.d(TAG, "subscribed: app_$back") }
            addOnFailureListener { Logger.d(TAG, "subscription failed: app_$back ${it.message}") }
        }
    }

    fun setupTestNotificationTopic() {

        // Uses the same host reduction as setupNotificationTopics, with an "android_" prefix and a
        // fixed test suffix.
        val topic = "android_" + ApplicationsManager.appConfig().host
                .replace("https://", "")
                .replace("http://", "")
                .replace("www.", "")
                .replace(".", "_")
                .replace("/rest1/", "").replace(":", "_") + "_test_shopapp_example"

        // Only a logged-in session with this one customer email joins the topic, and every other
        // state unsubscribes, so calling this after login or logout keeps the subscription in
        // step.
        if (ShopperPreferences.isLoggedIn && ShopperPreferences.customerEmail == "test@shopapp.example") {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
        }
    }

    /**
     * Builds a retry prompt that cannot be cancelled through setCancelable.
     */
    fun tryAgainRequest(
        context: Context,
        yesAction : () -> Unit,
        noAction : () -> Unit,
        progressAction : () -> Unit
    ) {
        val confirm = ConfirmDialog(context)
        confirm.setPositiveText(context.getString(R.string.try_again))
        confirm.setNegativeText(context.getString(R.string.cancel))
        // The dialog is dismissed first, then progressAction runs before yesAction, so a progress
        // indicator can appear before the request restarts.
        confirm.setPositiveAction {
            confirm.dismiss()
            progressAction()
            yesAction()
        }
        confirm.setNegativeAction {
            confirm.dismiss()
            noAction()
        }
        confirm.setTitleText(context.getString(R.string.unsuccessful))
        confirm.setMessageText(context.getString(R.string.something_went_wrong_try_again))
        confirm.setCancelable(false)
        confirm.show()

    }

    /**
     * Clears the same three gender topics that setupNotificationTopics clears, without subscribing
     * again.
     */
    fun unsubscribeGenderTopic() {
        val fcm = FirebaseMessaging.getInstance()
        fcm.unsubscribeFromTopic("gender_")
        fcm.unsubscribeFromTopic("gender_female")
        fcm.unsubscribeFromTopic("gender_male")
    }

    // Daily key: first and last 8 characters of the SHA-512 of the date and salt
    @Throws(NoSuchAlgorithmException::class)
    fun urlKey(): String = sdf.run {
            // The date is formatted by sdf to day precision in the default locale, so the key
            // stays the same through one local calendar day. A fixed "46" is appended after the 16
            // hash characters, giving 18 characters.
            HashUtils.sha512(format(Calendar.getInstance().time) + "URL_KEY_SALT")
                .run { take(8) + takeLast(8) } + "46"
        }
}
