/*
 * Keeps the app's persisted settings behind one singleton object, each setting being a Kotlin
 * property whose getter reads, and whose setter writes, a named key in one of two stores. Share
 * holds booleans, ints, floats and strings, while the TinyDB instance holds doubles, single
 * objects and lists. Properties declared with a non-null type read storage on every get.
 * Properties backed by a nullable field load once into that field and return the cached value
 * afterwards. Object and list properties also record their first read in fetchedKeys, and several
 * getters substitute a default when storage has no value or the read throws.
 */
package com.velvania.shopper

import com.velvania.shopper.model.CommonPageItem
import com.velvania.shopper.model.CurrencyItem
import com.velvania.shopper.model.InitModel
import com.velvania.shopper.model.LanguageItem
import com.velvania.shopper.model.ProductDetailTitleBarModel
import com.velvania.shopper.model.Translation
import com.velvania.shopper.model.data.AddressFieldModel
import com.velvania.shopper.model.enum_.BottomActionButtonType
import com.velvania.shopper.model.enum_.ImageSizeType
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Share
import com.velvania.shopper.util.TinyDB

/**
 * Being a Kotlin object, its property initializers, including the TinyDB construction below, run
 * once, when AppSettings is first accessed from Kotlin or Java.
 */
object AppSettings {
    /** The feature flags are these settings. */
    @JvmField
    val FeatureFlags = this
    /**
     * Tag passed to Logger when a list read fails in addressFields or
     * productMinOrderCountSettings.
     */
    private val className = AppSettings::class.java.simpleName
    /**
     * Built during object initialization, so VelvaniaApplication.getAppContext() is called at the
     * moment AppSettings is first touched, not when a TinyDB-backed property is first read.
     */
    private val tinyDb = TinyDB(VelvaniaApplication.getAppContext())

    // Keys whose stored value has already been read once, so a missing value is not looked up again
    private val fetchedKeys = HashMap<String, Boolean>()

    /**
     * The properties from here through orderDetailUrl keep no cached field. Every get calls Share
     * with its key and the default written beside it, so a value stored by any setter is seen on
     * the next read. For example, isActiveCouponList reads true until false has been stored.
     */
    var isActiveCouponList: Boolean
        get() = Share.getBoolean("is_active_coupon_list", true)
        set(value) {
            Share.put("is_active_coupon_list", value)
        }
    var isActiveMessageProductRepetition: Boolean
        get() = Share.getBoolean("is_active_message_product_repetition", false)
        set(value) {
            Share.put("is_active_message_product_repetition", value)
        }
    var isAutoSelectFirstVariant: Boolean
        get() = Share.getBoolean("auto_select_first_variant", true)
        set(value) {
            Share.put("auto_select_first_variant", value)
        }
    var isForceKvkkApprove: Boolean
        get() = Share.getBoolean("force_kvkk_approve", false)
        set(value) {
            Share.put("force_kvkk_approve", value)
        }
    var isForceLogin: Boolean
        get() = Share.getBoolean("force_login", false)
        set(value) {
            Share.put("force_login", value)
        }
    var isForceUpdate: Boolean
        get() = Share.getBoolean("force_update", false)
        set(value) {
            Share.put("force_update", value)
        }
    var isHideBarcodeIconFromSearchbar: Boolean
        get() = Share.getBoolean("hide_barcode_icon_from_searchbar", false)
        set(value) {
            Share.put("hide_barcode_icon_from_searchbar", value)
        }
    var isHideMicrophoneIconFromSearchbar: Boolean
        get() = Share.getBoolean("hide_microphone_icon_from_searchbar", false)
        set(value) {
            Share.put("hide_microphone_icon_from_searchbar", value)
        }
    var isHideProductDetailFilter: Boolean
        get() = Share.getBoolean("hide_product_detail_filter", false)
        set(value) {
            Share.put("hide_product_detail_filter", value)
        }
    var isOpenCartInWebview: Boolean
        get() = Share.getBoolean("open_cart_in_webview", false)
        set(value) {
            Share.put("open_cart_in_webview", value)
        }
    var isShowLanguage: Boolean
        get() = Share.getBoolean("show_language", false)
        set(value) {
            Share.put("show_language", value)
        }
    var isShowAmountChange: Boolean
        get() = Share.getBoolean("show_amount_change", false)
        set(value) {
            Share.put("show_amount_change", value)
        }
    var isShowCurrency: Boolean
        get() = Share.getBoolean("show_currency", false)
        set(value) {
            Share.put("show_currency", value)
        }
    var isShowCountry: Boolean
        get() = Share.getBoolean("show_country", false)
        set(value) {
            Share.put("show_country", value)
        }
    var isStockOutProductHide: Boolean
        get() = Share.getBoolean("stock_out_product_hide", false)
        set(value) {
            Share.put("stock_out_product_hide", value)
        }

    var isWebApp: Boolean
        get() = Share.getBoolean("web_app", false)
        set(value) {
            Share.put("web_app", value)
        }

    var isWillNotUpdateControl: Boolean
        get() = Share.getBoolean("will_not_update_control", false)
        set(value) {
            Share.put("will_not_update_control", value)
        }

    var isDetailShowcaseListActive: Boolean
        get() = Share.getBoolean("detail_showcase_list_active", false)
        set(value) {
            Share.put("detail_showcase_list_active", value)
        }

    var isDetailShowcaseVariantActive: Boolean
        get() = Share.getBoolean("detail_showcase_variant_active", false)
        set(value) {
            Share.put("detail_showcase_variant_active", value)
        }

    /**
     * Only writes the column size. No property in this object reads variant_column_size back.
     */
    fun setVariantColumnSize(size: Int) {
        Share.put("variant_column_size", size)
    }

    /**
     * Reads back as an empty string until a URL has been stored.
     */
    var orderDetailUrl: String
        get() = Share.getString("order_detail_url", "")
        set(value) {
            Share.put("order_detail_url", value)
        }


    /**
     * Returns the private titleBars list itself, not a copy, so a caller that adds or removes
     * entries changes what every later caller sees.
     */
    val productDetailTitleBars: ArrayList<ProductDetailTitleBarModel>?
        get() = titleBars

    /**
     * The same HTML template fills all seven slots of the Translation, so this bar renders
     * identically whichever slot is chosen. The backslash keeps $key as literal text in the string
     * instead of Kotlin interpolating a variable named key.
     */
    private val defaultTitleBar = ProductDetailTitleBarModel(
        Translation<String?>(
            "<div style='text-align:center'><b>\$key</b></div>",
            "<div style='text-align:center'><b>\$key</b></div>",
            "<div style='text-align:center'><b>\$key</b></div>",
            "<div style='text-align:center'><b>\$key</b></div>",
            "<div style='text-align:center'><b>\$key</b></div>",
            "<div style='text-align:center'><b>\$key</b></div>",
            "<div style='text-align:center'><b>\$key</b></div>"
        ),
        "title", null, null, false
    )

    /**
     * Starts with exactly one entry, the default title bar, and this object never reassigns it.
     */
    private var titleBars = arrayListOf(defaultTitleBar)


    /**
     * From here on, properties with a nullable backing field cache their first read. The getter
     * loads from storage only while the field is null, and the trailing ?: returns the same
     * default if the store hands back null. Later gets return the cached value without touching
     * storage, while the setter writes only to storage and leaves the field as it is.
     */
    var isForceDealer: Boolean? = null
        get() {
            if (field == null) field = Share.getBoolean("force_dealer", false)
            return field ?: false
        }
        set(value) {
            Share.put("force_dealer", value)
        }

    var isShowBranchOffices: Boolean? = null
        get() {
            if (field == null) field = Share.getBoolean("show_branch_offices", false)
            return field ?: false
        }
        set(value) {
            Share.put("show_branch_offices", value)
        }

    /**
     * Unlike most flags in this group, it defaults to true, as do isShowBasketStockUnit and
     * isShowProductBrand.
     */
    var isShowCategoryChildCount: Boolean? = null
        get() {
            if (field == null) field = Share.getBoolean("show_category_child_count", true)
            return field ?: true
        }
        set(value) {
            Share.put("show_category_child_count", value)
        }

    var showAddCartInList: Boolean? = null
        get() {
            if (field == null) field = Share.getBoolean("show_add_cart_in_list", false)
            return field ?: false
        }
        set(value) {
            Share.put("show_add_cart_in_list", value)
        }

    var isShowBasketStockUnit: Boolean? = null
        get() {
            if (field == null) field = Share.getBoolean("show_basket_stock_unit", true)
            return field ?: true
        }
        set(value) {
            Share.put("show_basket_stock_unit", value)
        }

    /**
     * Kept in TinyDB rather than Share because it is a double, with 0.0 as its default.
     */
    var creditCardSpecialDiscount: Double? = null
        get() {
            if (field == null) field =
                tinyDb.getDouble("credit_card_special_discount", 0.0)
            return field ?: 0.0
        }
        set(fee) {
            // A null argument is stored as 0.0, so clearing the discount and setting it to zero
            // look the same on the next read.
            tinyDb.putDouble("credit_card_special_discount", fee ?: 0.0)
        }

    var isVariantAsPhoto: Boolean? = null
        get() {
            if (field == null) field =
                Share.getBoolean("variant_as_photo", false)
            return field ?: false
        }
        set(value) {
            Share.put("variant_as_photo", value)
        }

    var isShowProductBrand: Boolean? = null
        get() {
            if (field == null) field = Share.getBoolean("show_product_brand", true)
            return field ?: true
        }
        set(value) {
            Share.put("show_product_brand", value)
        }

    var isHideDiscountPercentView: Boolean? = null
        get() {
            if (field == null) field =
                Share.getBoolean("hide_discount_percent_view", false)
            return field ?: false
        }
        set(value) {
            Share.put("hide_discount_percent_view", value)
        }

    /**
     * The default is 0.6f. A fresh install therefore reads 0.6 until a ratio is stored.
     */
    var minImageRatio: Float? = null
        get() {
            if (field == null) field = Share.getFloat("min_image_ratio", 0.6f)
            return field ?: 0.6f
        }
        set(value) {
            Share.put("min_image_ratio", value)
        }

    /**
     * The key is marked as fetched before the read starts. If getListObject throws, the message is
     * logged, the field stays null, and every later get returns null without trying storage again.
     */
    var addressFields: List<AddressFieldModel>? = null
        get() {
            if (field == null && fetchedKeys["addressFields"] != true) {
                fetchedKeys["addressFields"] = true
                try {
                    // The unchecked cast narrows only the compile-time type. Kotlin does not check
                    // the elements of the list that getListObject built.
                    field = tinyDb.getListObject(
                        "address_fields",
                        AddressFieldModel::class.java
                    ) as List<AddressFieldModel>?
                } catch (e: Exception) {
                    Logger.d(className, e.localizedMessage)
                }
            }
            return field
        }
        set(value) {
            // The cast requires the given list to be an actual ArrayList. Any other List
            // implementation, or null, makes the cast throw before anything is written. The same
            // holds for every list setter below.
            tinyDb.putListObject("address_fields", value as ArrayList<Any>)
        }

    /**
     * Integer settings follow the same cache-on-first-read rule, with 0 as the default for both
     * the site version and the separator thickness.
     */
    var siteVersion: Int? = null
        get() {
            if (field == null) field = Share.getInt("site_version", 0)
            return field ?: 0
        }
        set(value) {
            Share.put("site_version", value)
        }

    var homepageSeparatorThickness: Int? = null
        get() {
            if (field == null) field =
                Share.getInt("homepage_separator_thickness", 0)
            return field ?: 0
        }
        set(value) {
            Share.put("homepage_separator_thickness", value)
        }


    /**
     * Object settings from here on share one pattern. The first get marks the property's name in
     * fetchedKeys, then asks TinyDB for the object under its storage key. A key that was never
     * written therefore costs one lookup and yields null from then on. The fetchedKeys name is
     * separate from the storage key: favoriteTagData marks favoriteTagData but reads
     * favorite_tag_data.
     */
    var favoriteTagData: InitModel.Settings.Tags.Favorite? = null
        get() {
            if (field == null && fetchedKeys["favoriteTagData"] != true) {
                fetchedKeys["favoriteTagData"] = true
                field = tinyDb.getObject(
                    "favorite_tag_data",
                    InitModel.Settings.Tags.Favorite::class.java
                )
            }
            return field
        }
        set(favorite) {
            tinyDb.putObject("favorite_tag_data", favorite)
        }

    var newTagData: InitModel.Settings.Tags.New? = null
        get() {
            if (field == null && fetchedKeys["newTagData"] != true) {
                fetchedKeys["newTagData"] = true
                field = tinyDb.getObject(
                    "new_tag_data",
                    InitModel.Settings.Tags.New::class.java
                )
            }
            return field
        }
        set(newModel) {
            tinyDb.putObject("new_tag_data", newModel)
        }

    var stockTagData: InitModel.Settings.Tags.Stock? = null
        get() {
            if (field == null && fetchedKeys["stockTagData"] != true) {
                fetchedKeys["stockTagData"] = true
                field = tinyDb.getObject(
                    "stock_tag_data", InitModel.Settings.Tags.Stock::class.java
                )
            }
            return field
        }
        set(stockModel) {
            tinyDb.putObject("stock_tag_data", stockModel)
        }

    var stockOutTagData: InitModel.Settings.Tags.StockOut? = null
        get() {
            if (field == null && fetchedKeys["stockOutTagData"] != true) {
                fetchedKeys["stockOutTagData"] = true
                field = tinyDb.getObject(
                    "stock_out_tag_data",
                    InitModel.Settings.Tags.StockOut::class.java
                )
            }
            return field
        }
        set(stockOut) {
            tinyDb.putObject("stock_out_tag_data", stockOut)
        }

    var shareTagData: InitModel.Settings.Tags.Share? = null
        get() {
            if (field == null && fetchedKeys["shareTagData"] != true) {
                fetchedKeys["shareTagData"] = true
                field = tinyDb.getObject(
                    "share_tag_data", InitModel.Settings.Tags.Share::class.java
                )
            }
            return field
        }
        set(shareModel) {
            tinyDb.putObject("share_tag_data", shareModel)
        }

    var priceAlarmTagData: InitModel.Settings.Tags.PriceAlarm? = null
        get() {
            // The fetchedKeys entry here is priceAlarmData, while storage uses
            // price_alarm_tag_data. The two strings are independent, but each property's entry
            // must not collide with another's, or one read would suppress the other.
            if (field == null && fetchedKeys["priceAlarmData"] != true) {
                fetchedKeys["priceAlarmData"] = true
                field = tinyDb.getObject(
                    "price_alarm_tag_data",
                    InitModel.Settings.Tags.PriceAlarm::class.java
                )
            }
            return field
        }
        set(newModel) {
            tinyDb.putObject("price_alarm_tag_data", newModel)
        }

    var stockAlarmTagData: InitModel.Settings.Tags.StockAlarm? = null
        get() {
            // Marks stockAlarmData in fetchedKeys while reading stock_alarm_tag_data from storage.
            if (field == null && fetchedKeys["stockAlarmData"] != true) {
                fetchedKeys["stockAlarmData"] = true
                field = tinyDb.getObject(
                    "stock_alarm_tag_data",
                    InitModel.Settings.Tags.StockAlarm::class.java
                )
            }
            return field
        }
        set(newModel) {
            tinyDb.putObject("stock_alarm_tag_data", newModel)
        }

    var s1TagData: InitModel.Settings.Tags.S1? = null
        get() {
            if (field == null && fetchedKeys["s1TagData"] != true) {
                fetchedKeys["s1TagData"] = true
                field = tinyDb.getObject("s1_tag_data", InitModel.Settings.Tags.S1::class.java)
            }
            return field
        }
        set(s1) {
            tinyDb.putObject("s1_tag_data", s1)
        }

    var s2TagData: InitModel.Settings.Tags.S2? = null
        get() {
            if (field == null && fetchedKeys["s2TagData"] != true) {
                fetchedKeys["s2TagData"] = true
                field = tinyDb.getObject("s2_tag_data", InitModel.Settings.Tags.S2::class.java)
            }
            return field
        }
        set(s2) {
            tinyDb.putObject("s2_tag_data", s2)
        }

    var searchBarHomeExtraAction: InitModel.SearchBar.HomeExtraAction? = null
        get() {
            if (field == null && fetchedKeys["searchBarHomeExtraAction"] != true) {
                fetchedKeys["searchBarHomeExtraAction"] = true
                field = tinyDb.getObject(
                    "search_bar_home_extra",
                    InitModel.SearchBar.HomeExtraAction::class.java
                )
            }
            return field
        }
        set(searchBarHomeExtra) {
            tinyDb.putObject("search_bar_home_extra", searchBarHomeExtra)
        }

    /**
     * The setter parameter is named floatingActionButton, but it stores into the same
     * bottom_action_button key that this getter reads.
     */
    var bottomActionButton: InitModel.Settings.BottomActionButton? = null
        get() {
            if (field == null && fetchedKeys["bottomActionButton"] != true) {
                fetchedKeys["bottomActionButton"] = true
                field = tinyDb.getObject(
                    "bottom_action_button",
                    InitModel.Settings.BottomActionButton::class.java
                )
            }
            return field
        }
        set(floatingActionButton) {
            tinyDb.putObject("bottom_action_button", floatingActionButton)
        }

    /**
     * When nothing is stored, the first get settles on pageUpOnly and keeps it in the field. From
     * then on the field is non-null, so this getter never returns null despite its nullable type.
     */
    var bottomActionButtonType: BottomActionButtonType? = null
        get() {
            if (field == null && fetchedKeys["bottomActionButtonType"] != true) {
                fetchedKeys["bottomActionButtonType"] = true
                field = tinyDb.getObject(
                    "bottom_action_button_type",
                    BottomActionButtonType::class.java
                ) ?: BottomActionButtonType.pageUpOnly
            }
            return field
        }
        set(actionButtonType) {
            tinyDb.putObject("bottom_action_button_type", actionButtonType)
        }

    /**
     * The first read is recorded under productDetailShowcaseSetting, the same words as its storage
     * key written in camel case.
     */
    var detailShowcase: InitModel.Settings.DetailShowcase? = null
        get() {
            if (field == null && fetchedKeys["productDetailShowcaseSetting"] != true) {
                fetchedKeys["productDetailShowcaseSetting"] = true
                field = tinyDb.getObject(
                    "product_detail_showcase_setting",
                    InitModel.Settings.DetailShowcase::class.java
                )
            }
            return field
        }
        set(showcase) {
            // Before the object is stored, two Share flags are derived from it. The list flag is
            // true only when the list is non-null and non-empty, and the variant flag is true for
            // any non-null variant. For example, a showcase with an empty list and a variant
            // stores false and true, and a null showcase stores false for both.
            isDetailShowcaseListActive = !showcase?.list.isNullOrEmpty()
            isDetailShowcaseVariantActive = showcase?.variant != null
            // Written after the flags, so a failure in either flag write leaves the previously
            // stored showcase in place.
            tinyDb.putObject("product_detail_showcase_setting", showcase)
        }

    var loginCustomizeSettings: InitModel.Settings.LoginCustomizeModel? = null
        get() {
            if (field == null && fetchedKeys["loginCustomizeSettings"] != true) {
                fetchedKeys["loginCustomizeSettings"] = true
                field = tinyDb.getObject(
                    "login_customize_settings",
                    InitModel.Settings.LoginCustomizeModel::class.java
                )
            }
            return field
        }
        set(value) {
            tinyDb.putObject("login_customize_settings", value)
        }

    /**
     * Follows the same load-once-and-log pattern as addressFields. A read that throws leaves the
     * field null for as long as this object lives.
     */
    var productMinOrderCountSettings: List<InitModel.Settings.Product.MinOrderCount>? = null
        get() {
            if (field == null && fetchedKeys["productMinOrderCountSettings"] != true) {
                fetchedKeys["productMinOrderCountSettings"] = true
                try {
                    field = tinyDb.getListObject(
                        "product_min_order_count_settings",
                        InitModel.Settings.Product.MinOrderCount::class.java
                    ) as List<InitModel.Settings.Product.MinOrderCount>?
                } catch (e: Exception) {
                    Logger.d(className, e.localizedMessage)
                }
            }
            return field
        }
        set(value) {
            tinyDb.putListObject("product_min_order_count_settings", value as ArrayList<Any>)
        }

    var messageProductRepetition: InitModel.Settings.MessageModel? = null
        get() {
            if (field == null && fetchedKeys["messageProductRepetition"] != true) {
                fetchedKeys["messageProductRepetition"] = true
                field = tinyDb.getObject(
                    "message_product_repetition",
                    InitModel.Settings.MessageModel::class.java
                )
            }
            return field
        }
        set(value) {
            tinyDb.putObject("message_product_repetition", value)
        }

    var appVariables: InitModel.Settings.VariablesModel? = null
        get() {
            if (field == null && fetchedKeys["appVariables"] != true) {
                fetchedKeys["appVariables"] = true
                field = tinyDb.getObject(
                    "app_variables",
                    InitModel.Settings.VariablesModel::class.java
                )
            }
            return field
        }
        set(value) {
            tinyDb.putObject("app_variables", value)
        }

    /**
     * Falls back to medium when nothing is stored. The default is put into the field on first
     * load, and the return repeats it in case the field is still null.
     */
    var imageSizeList: ImageSizeType? = null
        get() {
            if (field == null && fetchedKeys["imageSizeList"] != true) {
                fetchedKeys["imageSizeList"] = true
                field =
                    tinyDb.getObject("image_size_list", ImageSizeType::class.java) ?: ImageSizeType.medium
            }
            return field ?: ImageSizeType.medium
        }
        set(value) {
            tinyDb.putObject("image_size_list", value)
        }

    /**
     * Same shape as imageSizeList, but the fallback is big.
     */
    var imageSizeDetail: ImageSizeType? = null
        get() {
            if (field == null && fetchedKeys["imageSizeDetail"] != true) {
                fetchedKeys["imageSizeDetail"] = true
                field =
                    tinyDb.getObject("image_size_detail", ImageSizeType::class.java)
                        ?: ImageSizeType.big
            }
            return field ?: ImageSizeType.big
        }
        set(value) {
            tinyDb.putObject("image_size_detail", value)
        }

    /**
     * Defaults to true, while hidePricesIfNoLogin below defaults to false.
     */
    var hidePricesIfNoStock: Boolean? = null
        get() {
            if (field == null) field =
                Share.getBoolean("hide_prices_if_no_stock", true)
            return field ?: true
        }
        set(value) {
            Share.put("hide_prices_if_no_stock", value)
        }

    var hidePricesIfNoLogin: Boolean? = null
        get() {
            if (field == null) field =
                Share.getBoolean("hide_prices_if_no_login", false)
            return field ?: false
        }
        set(value) {
            Share.put("hide_prices_if_no_login", value)
        }

    /**
     * Not cached: every get reads TinyDB again and builds a new list. A missing key, an empty
     * stored list or any read failure all lead to the same fallback of two entries, cart_items
     * followed by cart_campaigns.
     */
    var basketItems: ArrayList<CommonPageItem>
        get() {
            return try {
                val list = tinyDb.getListObject(
                    "basket_items",
                    CommonPageItem::class.java
                ) as ArrayList<CommonPageItem>?
                if (list.isNullOrEmpty()) {
                    // Throwing here sends an empty or null result into the catch block, so an
                    // empty list and a failed read produce the same defaults.
                    throw Exception("empty")
                }
                list
            } catch (ex: Exception) {
                // The two fallback entries differ only in their key, their titles and the boolean
                // argument. cart_items has empty titles in all seven slots and false, while
                // cart_campaigns has a title in each slot and true.
                arrayListOf(
                    CommonPageItem(
                        Translation("", "", "", "", "", "", ""),
                        "cart_items", 1, false, 1.0, arrayListOf<Any>()
                    ),
                    CommonPageItem(
                        Translation(
                            "Kampanyalar",
                            "Campaigns",
                            "Kampaniyalar",
                            "الحملات",
                            "Акции",
                            "Kampagnen",
                            "Campaigns"
                        ),
                        "cart_campaigns", 1, true, 1.0, arrayListOf<Any>()
                    )
                )
            }
        }
        set(value) {
            // Stores the list as given. An empty list saved here still reads back as the two
            // defaults.
            tinyDb.putListObject("basket_items", value as ArrayList<Any>)
        }

    /**
     * If getListObject returns null, the cast to a non-null List throws. That exception, like any
     * other read failure, is caught, and the getter returns a fresh empty ArrayList.
     */
    var contactInformationList: List<InitModel.Settings.Contact>
        get() {
            return try {
                tinyDb.getListObject(
                    "contact_information_list",
                    InitModel.Settings.Contact::class.java
                ) as List<InitModel.Settings.Contact>
            } catch (ex: Exception) {
                ArrayList()
            }
        }
        set(value) {
            tinyDb.putListObject("contact_information_list", value as ArrayList<Any>)
        }

    /**
     * Uses the same empty-list fallback as contactInformationList, and so does languageList below.
     */
    var currencyList: List<CurrencyItem>
        get() {
            return try {
                tinyDb.getListObject("currency_list", CurrencyItem::class.java) as List<CurrencyItem>
            } catch (ex: Exception) {
                ArrayList()
            }
        }
        set(value) {
            tinyDb.putListObject("currency_list", value as ArrayList<Any>)
        }

    var languageList: List<LanguageItem>
        get() {
            return try {
                tinyDb.getListObject("language_list", LanguageItem::class.java) as List<LanguageItem>
            } catch (ex: Exception) {
                ArrayList()
            }
        }
        set(value) {
            tinyDb.putListObject("language_list", value as ArrayList<Any>)
        }

    /**
     * Plain Share reads without caching, with 6 as the default when no minimum has been stored.
     */
    var loginMinimumCharacter: Int
        get() {
            return Share.getInt("login_minimum_character", 6)
        }
        set(value) {
            Share.put("login_minimum_character", value)
        }

    /**
     * Read from TinyDB on every access. It reads 0.0 until a minimum cart price is stored, and
     * productRunningOutCount below behaves the same way.
     */
    var minCartPrice: Double
        get() {
            return tinyDb.getDouble("min_cart_price", 0.0)
        }
        set(value) {
            tinyDb.putDouble("min_cart_price", value)
        }

    var productRunningOutCount: Double
        get() {
            return tinyDb.getDouble("product_running_out_count", 0.0)
        }
        set(value) {
            tinyDb.putDouble("product_running_out_count", value)
        }

    /**
     * Reads back the string heart until another value is stored.
     */
    var myAccountHeartType: String
        get() {
            return Share.getString("my_account_heart_type", "heart")
        }
        set(value) {
            Share.put("my_account_heart_type", value)
        }

}
