/*
 * Persists the app's settings, customer session and cart identity as keyed entries. Scalar values
 * are read and written through Share, and lists of model objects go through a lazily created
 * TinyDB. Most properties query storage on every access. The login flags, language, virgule
 * settings and slide time also keep an in-memory copy that their setters update together with
 * storage, so those values must be changed through these setters. Some reads have side effects:
 * basketId and deviceId create and save a value when none is stored. Setting any login flag to
 * true also raises the welcome-message flag.
 */
package com.velvania.shopper

import com.velvania.shopper.model.InitModel
import com.velvania.shopper.model.data.CategoryModel
import com.velvania.shopper.model.response.SearchWordResponseItem
import com.velvania.shopper.util.Share
import com.velvania.shopper.util.TinyDB
import com.velvania.shopper.util.Tool
import java.util.UUID

/**
 * Each property maps to one fixed storage key, so changing a key string makes the getter stop
 * seeing values saved under the old key.
 */
object ShopperPreferences {
    /** Java's and the older callers' handle on the preferences. */
    @JvmField
    val instance = this

    /**
     * Created on the first access to brandList, searchProductHistory or countryDefaults, so the
     * application context must be obtainable by then; later accesses reuse the same TinyDB.
     */
    private val tinyDbInitializer: Lazy<TinyDB> = lazy {
        TinyDB(VelvaniaApplication.getAppContext())
    }
    private val tinyDb: TinyDB get() = tinyDbInitializer.value


    //region Cart System
    var basketId: String
        get() {
            // An empty stored value means no basket yet. The first read creates a random UUID and
            // saves it, so later reads return the same id until the setter replaces it.
            var value = Share.getString("basket_id", "")
            // Generate and store a new basket id on first use
            if (value.isEmpty()) {
                value = UUID.randomUUID().toString()
                Share.put("basket_id", value)
            }
            return value
        }
        set(basketId) = Share.put("basket_id", basketId)

    var fcmToken: String
        get() = Share.getString("fcm_token", "")
        set(fcmToken) = Share.put("fcm_token", fcmToken)

    var mobileToken: String
        get() = Share.getString("mobile_token", "")
        set(mobileToken) = Share.put("mobile_token", mobileToken)

    /**
     * Read-only. The id is taken from Tool.getDeviceId once and kept under its own key, so later
     * reads do not call Tool while a non-empty value is stored.
     */
    val deviceId: String
        get() {
            var value = Share.getString("android_device_id", "")
            if (value.isEmpty()) {
                value = Tool.getDeviceId()
                Share.put("android_device_id", value)
                // Reads the value back after saving, so the caller gets what storage holds rather
                // than the raw value from Tool.
                value = Share.getString("android_device_id", "")
            }
            return value
        }
    //endregion


    //region Customer Information
    var customerId: String
        get() = Share.getString("customer_id", "")
        set(customerId) = Share.put("customer_id", customerId)

    /**
     * Kept apart from mobileToken: clearCustomerData resets mobileToken but leaves this value
     * stored.
     */
    var token: String
        get() = Share.getString("token", "")
        set(token) = Share.put("token", token)

    /**
     * While the cache is null, the stored flag is loaded under the object's lock, falling back to
     * false. Afterwards the cached value is returned without touching storage.
     */
    var isLoginEmail: Boolean?
        get() {
            if (loginEmailInitializer == null) {
                synchronized(this) {
                    if (loginEmailInitializer == null) {
                        loginEmailInitializer = Share.getBoolean("is_login_email", false)
                    }
                }
            }
            return loginEmailInitializer
        }
        set(isLoginEmail) {
            // A true value also sets isWillShowWelcomeMessage; false or null leaves that flag as
            // it is.
            if (isLoginEmail == true) isWillShowWelcomeMessage = true
            loginEmailInitializer = isLoginEmail
            // Both cache and storage are written; writing only storage would leave the getter
            // returning the old cached value.
            Share.put("is_login_email", isLoginEmail)
        }

    /**
     * True when at least one of the three login flags is true, with a null flag counted as false.
     * Example: email false, Facebook null, Google true gives true.
     */
    @JvmStatic
    val isLoggedIn: Boolean
        get() = (isLoginEmail ?: false) || (isLoginFacebook ?: false) || (isLoginGoogle ?: false)

    var customerName: String
        get() = Share.getString("customer_name", "")
        set(cutomer_name) = Share.put("customer_name", cutomer_name)

    var customerSurname: String
        get() = Share.getString("customer_surname", "")
        set(customer_surname) = Share.put("customer_surname", customer_surname)

    var customerEmail: String
        get() = Share.getString("customer_email", "")
        set(customerEmail) = Share.put("customer_email", customerEmail)

    var customerFacebookId: String
        get() = Share.getString("customer_facebook_id", "")
        set(customerFacebookId) = Share.put("customer_facebook_id", customerFacebookId)

    var customerGoogleId: String
        get() = Share.getString("customer_google_id", "")
        set(customerGoogleId) = Share.put("customer_google_id", customerGoogleId)

    var customerGender: String
        get() = Share.getString("customer_gender", "")
        set(gender) = Share.put("customer_gender", gender)

    /**
     * Stored as a Long, 0 when never set; clearCustomerData resets it to 0.
     */
    var customerBirthDay: Long
        get() = Share.getLong("customer_birth_day", 0)
        set(birthday) = Share.put("customer_birth_day", birthday)

    var customerPicUrl: String
        get() = Share.getString("customer_pic_url", "")
        set(customerPicUrl) = Share.put("customer_pic_url", customerPicUrl)


    /**
     * The register key/value pairs are plain stored strings, and clearCustomerData does not reset
     * them.
     */
    var customerRegisterKey: String
        get() = Share.getString("customer_register_key", "")
        set(key) = Share.put("customer_register_key", key)

    var customerRegisterValue: String
        get() = Share.getString("customer_register_value", "")
        set(key) = Share.put("customer_register_value", key)

    var dealerRegisterKey: String
        get() = Share.getString("dealer_register_key", "")
        set(key) = Share.put("dealer_register_key", key)

    var dealerRegisterValue: String
        get() = Share.getString("dealer_register_value", "")
        set(key) = Share.put("dealer_register_value", key)

    /**
     * Caches for the three login flags; null means not yet loaded, which is what their getters
     * test before going to storage.
     */
    private var loginEmailInitializer: Boolean? = null
    private var loginFacebookInitializer: Boolean? = null
    private var loginGoogleInitializer: Boolean? = null
    /**
     * Same locked, load-once pattern as isLoginEmail, with its own key and cache.
     */
    var isLoginFacebook: Boolean?
        get() {
            if (loginFacebookInitializer == null) {
                synchronized(this) {
                    if (loginFacebookInitializer == null) {
                        loginFacebookInitializer = Share.getBoolean("is_login_facebook", false)
                    }
                }
            }
            return loginFacebookInitializer
        }
        set(isLoginFacebook) {
            // As with the email flag, true also asks for the welcome message.
            if (isLoginFacebook == true) isWillShowWelcomeMessage = true
            loginFacebookInitializer = isLoginFacebook
            Share.put("is_login_facebook", isLoginFacebook)
        }

    /**
     * Same pattern again for the Google login flag.
     */
    var isLoginGoogle: Boolean?
        get() {
            if (loginGoogleInitializer == null) {
                synchronized(this) {
                    if (loginGoogleInitializer == null) {
                        loginGoogleInitializer = Share.getBoolean("is_login_google", false)
                    }
                }
            }
            return loginGoogleInitializer
        }
        set(isLoginGoogle) {
            if (isLoginGoogle == true) isWillShowWelcomeMessage = true
            loginGoogleInitializer = isLoginGoogle
            Share.put("is_login_google", isLoginGoogle)
        }

    /**
     * Raised by any login setter receiving true; within this object only this setter lowers it.
     */
    var isWillShowWelcomeMessage: Boolean
        get() = Share.getBoolean("will_show_welcome_message", false)
        set(willShowWelcomeMessage) = Share.put("will_show_welcome_message", willShowWelcomeMessage)

    /**
     * Resets the signed-in customer's profile, the three login flags and the kvkk approval state.
     * It leaves token, fcmToken, basketId, customerGender and the register key/value pairs stored.
     * The login flags are set to false through their setters, so their caches refresh and
     * isLoggedIn turns false at once, without raising the welcome message.
     */
    fun clearCustomerData() {
        mobileToken = ""
        customerName = ""
        customerSurname = ""
        customerEmail = ""
        customerId = ""
        customerFacebookId = ""
        customerGoogleId = ""
        customerPicUrl = ""
        isLoginGoogle = false
        isLoginFacebook = false
        isLoginEmail = false
        customerBirthDay = 0
        kvkkCustomerLastApproval = 0
        isKvkkApproved = false
    }
    //endregion


    //region Application Configuration
    private var languageInitializer = ""
    /**
     * An empty cache means not yet loaded. The first read takes the stored value, or "tr" when
     * none is stored, and keeps it in memory.
     */
    var language: String
        get() {
            if (languageInitializer.isEmpty()) {
                languageInitializer = Share.getString("language", "tr")
            }
            return languageInitializer
        }
        set(language) {
            // Writes storage, then the cache, then the display name from
            // AppConfig.getLanguageName, so the code and its shown name are saved together.
            Share.put("language", language)
            languageInitializer = language
            languageDisplayName = AppConfig.instance.getLanguageName(language)
        }

    /**
     * The "Türkçe" default matches the "tr" default of language when neither has been stored.
     */
    var languageDisplayName: String
        get() = Share.getString("language_display_name", "Türkçe")
        set(language_name) = Share.put("language_display_name", language_name)

    var currency: String
        get() = Share.getString("currency", "TL")
        set(currency) = Share.put("currency", currency)

    /**
     * Tool.getCountryIso() is passed as a default argument, so it runs on every read even when a
     * stored value exists.
     */
    var countryGeoCode: String
        get() = Share.getString(
            "country_geo_code",
            Tool.getCountryIso()
        )
        set(countryGeoCode) = Share.put("country_geo_code", countryGeoCode)

    var countryName: String
        get() = Share.getString("country_name", "Türkiye")
        set(countryName) = Share.put("country_name", countryName)

    var selectedCityCode: String
        get() = Share.getString("selected_city_code", "")
        set(selectedCityCode) = Share.put("selected_city_code", selectedCityCode)

    var selectedCityName: String
        get() = Share.getString("selected_city_name", "")
        set(selectedCityName) = Share.put("selected_city_name", selectedCityName)

    var selectedTownCode: String
        get() = Share.getString("selected_town_code", "")
        set(selectedTownCode) = Share.put("selected_town_code", selectedTownCode)

    var selectedTownName: String
        get() = Share.getString("selected_town_name", "")
        set(selectedTownName) = Share.put("selected_town_name", selectedTownName)

    /**
     * The district pair is not reset by clearSelectedLocation, which clears only city and town.
     */
    var selectedDistrictCode: String
        get() = Share.getString("selected_district_code", "")
        set(selectedDistrictCode) = Share.put("selected_district_code", selectedDistrictCode)

    var selectedDistrictName: String
        get() = Share.getString("selected_district_name", "")
        set(selectedDistrictName) = Share.put("selected_district_name", selectedDistrictName)

    var invoiceAddress: String
        get() = Share.getString("invoice_address", "")
        set(invoice_address) = Share.put("invoice_address", invoice_address)

    var deliveryAddress: String
        get() = Share.getString("delivery_address", "")
        set(delivery_address) = Share.put("delivery_address", delivery_address)

    var isActiveLocationBasedShipping: Boolean
        get() = Share.getBoolean("is_active_location_based_shipping", false)
        set(isActiveLocationBasedShipping) = Share.put(
            "is_active_location_based_shipping",
            isActiveLocationBasedShipping
        )

    var deepLink: String
        get() = Share.getString("deep_link", "")
        set(deepLink) = Share.put("deep_link", deepLink)

    /**
     * Cache for virguleChar; null means not loaded yet.
     */
    private var virguleCharCache: Int? = null
    /**
     * JvmStatic exposes the accessors as static methods to Java callers.
     */
    @JvmStatic
    var virguleChar: Int?
        get() {
            // Once the cache is set, reads skip the lock. The null check is repeated inside the
            // lock, so a thread that waited does not load a second time.
            if (virguleCharCache != null) return virguleCharCache!!
            synchronized(this) {
                // Double-checked locking
                if (virguleCharCache == null) {
                    // Falls back to 2 when nothing is stored.
                    virguleCharCache = Share.getInt("virgule_char", 2)!!
                }
                return virguleCharCache!!
            }
        }
        set(virgulechar) {
            // Setting null also empties the cache, so the next read loads from storage again.
            virguleCharCache = virgulechar
            Share.put("virgule_char", virgulechar)
        }

    /**
     * Same cached, locked scheme as virguleChar under its own key, also defaulting to 2.
     */
    private var virguleCharOrderCache: Int? = null
    var virguleCharOrder: Int?
        get() {
            if (virguleCharOrderCache != null) return virguleCharOrderCache!!
            synchronized(this) {
                // Double-checked locking
                if (virguleCharOrderCache == null) {
                    virguleCharOrderCache = Share.getInt("virgule_char_order", 2)!!
                }
                return virguleCharOrderCache!!
            }
        }
        set(virgulecharorder) {
            virguleCharOrderCache = virgulecharorder
            Share.put("virgule_char_order", virgulecharorder)
        }

    /**
     * Same scheme for the slide time, defaulting to 5.
     */
    private var slideTimeCache: Int? = null
    @JvmStatic
    var slideTime: Int?
        get() {
            if (slideTimeCache != null) return slideTimeCache!!
            synchronized(this) {
                if (slideTimeCache == null) {
                    slideTimeCache = Share.getInt("slide_time", 5)!!
                }
                return slideTimeCache!!
            }
        }
        set(slide) {
            slideTimeCache = slide
            Share.put("slide_time", slide)
        }

    var detailHtmlArea: String
        get() = Share.getString("detail_html_area", "")
        set(htmlExtra) = Share.put("detail_html_area", htmlExtra)

    /**
     * Stored as a Long, 0 when never set.
     */
    var orderReturnableDay: Long
        get() = Share.getLong("order_returnable_day", 0)
        set(returnableDay) = Share.put("order_returnable_day", returnableDay)

    var isOrderCancelable: Boolean
        get() = Share.getBoolean("is_order_cancelable", false)
        set(isOrderCancelable) = Share.put("is_order_cancelable", isOrderCancelable)


    var isOrderCanReturn: Boolean
        get() = Share.getBoolean("is_order_can_return", false)
        set(isOrderReturn) = Share.put("is_order_can_return", isOrderReturn)

    /**
     * clearDeliveryTime resets this to 0 together with the description and date.
     */
    var deliveryTimeOperationId: Int
        get() = Share.getInt("delivery_time_operation_id", 0)
        set(deliveryTimeOperationId) = Share.put("delivery_time_operation_id", deliveryTimeOperationId)

    var deliveryTimeDesc: String
        get() = Share.getString("delivery_time_desc", "")
        set(deliveryTimeDesc) = Share.put("delivery_time_desc", deliveryTimeDesc)

    var deliveryTimeDate: String
        get() = Share.getString("delivery_time_date", "")
        set(deliveryTimeDate) = Share.put("delivery_time_date", deliveryTimeDate)

    /**
     * Clears city and town codes and names only; district, invoice and delivery addresses keep
     * their values.
     */
    fun clearSelectedLocation() {
        selectedCityCode = ""
        selectedCityName = ""
        selectedTownCode = ""
        selectedTownName = ""
    }

    /**
     * Resets all three delivery-time fields together, so no part of an earlier choice remains.
     */
    fun clearDeliveryTime() {
        deliveryTimeDate = ""
        deliveryTimeOperationId = 0
        deliveryTimeDesc = ""
    }

    /**
     * Defaults to true until something is stored.
     */
    var isNewOrder: Boolean
        get() = Share.getBoolean("is_new_order", true)
        set(isNewOrder) = Share.put("is_new_order", isNewOrder)
    //endregion


    //region In App Setting
    var isFacebookLoginActive: Boolean
        get() = Share.getBoolean("facebook_login_active", false)
        set(isActive) = Share.put("facebook_login_active", isActive)

    var isGoogleLoginActive: Boolean
        get() = Share.getBoolean("google_login_active", false)
        set(isActive) = Share.put("google_login_active", isActive)

    var isDealerRegisterActive: Boolean
        get() = Share.getBoolean("dealer_register_active", false)
        set(isActive) = Share.put("dealer_register_active", isActive)

    /**
     * Unlike the dealer flag, this registration flag defaults to true.
     */
    var isMemberRegisterActive: Boolean
        get() = Share.getBoolean("member_register_active", true)
        set(isActive) = Share.put("member_register_active", isActive)

    var isFirebaseRegisterDeviceActive: Boolean
        get() = Share.getBoolean("firebase_register_device_active", false)
        set(isActive) = Share.put("firebase_register_device_active", isActive)

    var isFirebaseLastViewedProductsActive: Boolean
        get() = Share.getBoolean("firebase_last_viewed_products_active", false)
        set(isActive) = Share.put("firebase_last_viewed_products_active", isActive)

    var isDeleteAccountButtonActive: Boolean
        get() = Share.getBoolean("is_delete_account_button_active", false)
        set(active) = Share.put("is_delete_account_button_active", active)

    var isDisplayedBirthdayAppIcon: Boolean
        get() = Share.getBoolean("is_displayed_birthday_app_icon", false)
        set(active) = Share.put("is_displayed_birthday_app_icon", active)

    /**
     * Only the country variant defaults to true; the currency and language variants default to
     * false.
     */
    var isIpConstantCountry: Boolean
        get() = Share.getBoolean("ip_constant_country", true)
        set(isConstant) = Share.put("ip_constant_country", isConstant)

    var isIpConstantCurrency: Boolean
        get() = Share.getBoolean("ip_constant_currency", false)
        set(isConstant) = Share.put("ip_constant_currency", isConstant)

    var isIpConstantLanguage: Boolean
        get() = Share.getBoolean("ip_constant_language", false)
        set(isConstant) = Share.put("ip_constant_language", isConstant)

    /**
     * Read back through TinyDB as a list of CategoryModel. Setting null stores an empty list
     * instead.
     */
    var brandList: ArrayList<CategoryModel>?
        get() = tinyDb.getListObject(
            "brand_list",
            CategoryModel::class.java
        ) as ArrayList<CategoryModel>?
        set(models) = tinyDb.putListObject("brand_list", (models ?: ArrayList<CategoryModel>()) as ArrayList<Any>)

    /**
     * Reset to false by clearCustomerData, which also sets kvkkCustomerLastApproval to 0;
     * kvkkLastChange is not reset there.
     */
    var isKvkkApproved: Boolean
        get() = Share.getBoolean("is_kvkk_approved", false)
        set(isApproved) = Share.put("is_kvkk_approved", isApproved)

    var kvkkCustomerLastApproval: Long
        get() = Share.getLong("kvkk_customer_last_approval", 0)
        set(last_change_time) = Share.put("kvkk_customer_last_approval", last_change_time)

    var kvkkLastChange: Long
        get() = Share.getLong("kvkk_last_change", 0)
        set(last_change_time) = Share.put("kvkk_last_change", last_change_time)

    /**
     * Defaults to true until something is stored.
     */
    var firstApplication: Boolean
        get() = Share.getBoolean("first_application", true)
        set(isFirst) = Share.put("first_application", isFirst)

    var isActiveFilterCount: Boolean
        get() = Share.getBoolean("is_active_filter_count", false)
        set(active) = Share.put("is_active_filter_count", active)

    var productDescriptionHtmlHeader: String
        get() = Share.getString("product_description_html_header", "")
        set(htmlHeader) = Share.put("product_description_html_header", htmlHeader)

    var isActiveLoginByPhone: Boolean
        get() = Share.getBoolean("is_active_login_by_phone", false)
        set(active) = Share.put("is_active_login_by_phone", active)


    /**
     * Whole-list property: each write replaces the entire stored list.
     */
    var searchProductHistory: java.util.ArrayList<SearchWordResponseItem.SearchProductModel>?
        get() = tinyDb.getListObject(
            "search_product_history",
            SearchWordResponseItem.SearchProductModel::class.java
        ) as ArrayList<SearchWordResponseItem.SearchProductModel>?
        set(categories) = tinyDb.putListObject("search_product_history", categories as ArrayList<Any>)


    /**
     * Appends searchProduct to the end of the stored history unless an entry with the same id and
     * the same title is already present, then writes the full list back. Example: with history
     * [(7,"Shoe")], adding (7,"Shoe") keeps one entry, while (7,"Boot") is appended, giving two.
     * The history has no size limit here, and it is rewritten even when nothing was added.
     */
    fun addSearchProduct(searchProduct: SearchWordResponseItem.SearchProductModel) {
        val searchProductChangedList =
            java.util.ArrayList<SearchWordResponseItem.SearchProductModel>()
        // A missing history is treated as empty, so the first search starts a one-item list.
        val searchProductList = searchProductHistory
        searchProductChangedList.addAll(searchProductList ?: emptyList())

        // First Check Duplicate
        val duplicateCheck =
            java.util.ArrayList<SearchWordResponseItem.SearchProductModel>()
        for (product in searchProductChangedList) {
            // Both fields must match; the same id with a different title counts as a new entry.
            if (product.id == searchProduct.id && product.title == searchProduct.title) duplicateCheck.add(
                product
            )
        }
        if (duplicateCheck.isEmpty()) searchProductChangedList.add(searchProduct)

        // Stores the copied list rather than mutating the list that was read.
        searchProductHistory = searchProductChangedList
    }


    var visilabsEnabled: Boolean
        get() = Share.getBoolean("visilabs_enabled", false)
        set(enabled) = Share.put("visilabs_enabled", enabled)

    // region Segmentify
    var segmentifyEnabled: Boolean
        get() = Share.getBoolean("segmentify_enabled", false)
        set(enabled) = Share.put("segmentify_enabled", enabled)

    var segmentifyShowcaseWidgetEnabled: Boolean
        get() = Share.getBoolean("segmentify_showcase_widget_enabled", false)
        set(enabled) = Share.put("segmentify_showcase_widget_enabled", enabled)

    var segmentifyProductWidgetEnabled: Boolean
        get() = Share.getBoolean("segmentify_product_widget_enabled", false)
        set(enabled) = Share.put("segmentify_product_widget_enabled", enabled)

    var segmentifyProductGalleryWidgetEnabled: Boolean
        get() = Share.getBoolean("segmentify_product_gallery_widget_enabled", false)
        set(enabled) = Share.put("segmentify_product_gallery_widget_enabled", enabled)

    var segmentifyBasketWidgetEnabled: Boolean
        get() = Share.getBoolean("segmentify_basket_widget_enabled", false)
        set(enabled) = Share.put("segmentify_basket_widget_enabled", enabled)

    var segmentifyNotFoundWidgetEnabled: Boolean
        get() = Share.getBoolean("segmentify_not_found_widget_enabled", false)
        set(enabled) = Share.put("segmentify_not_found_widget_enabled", enabled)

    /**
     * Each widget flag counts only while segmentifyEnabled is also true, so clearing that master
     * flag disables all five widgets.
     */
    val isSegmentifyShowcaseWidgetActive: Boolean
        get() = segmentifyShowcaseWidgetEnabled && segmentifyEnabled

    val isSegmentifyProductWidgetActive: Boolean
        get() = segmentifyProductWidgetEnabled && segmentifyEnabled

    val isSegmentifyProductGalleryWidgetActive: Boolean
        get() = segmentifyProductGalleryWidgetEnabled && segmentifyEnabled

    val isSegmentifyBasketWidgetActive: Boolean
        get() = segmentifyBasketWidgetEnabled && segmentifyEnabled

    val isSegmentifyNotFoundWidgetActive: Boolean
        get() = segmentifyNotFoundWidgetEnabled && segmentifyEnabled
    // endregion

    var countryDefaults: java.util.ArrayList<InitModel.CountryDefault>?
        get() = tinyDb.getListObject(
            "country_defaults",
            InitModel.CountryDefault::class.java
        ) as java.util.ArrayList<InitModel.CountryDefault>?
        set(countryDefaults) = tinyDb.putListObject("country_defaults", (countryDefaults ?: ArrayList<InitModel.CountryDefault>()) as ArrayList<Any>)

    /**
     * Empty string when never set.
     */
    var cartWebviewUrl: String
        get() = Share.getString("cart_webview_url", "")
        set(cartWebviewUrl) = Share.put("cart_webview_url", cartWebviewUrl)
    //endregion

}
