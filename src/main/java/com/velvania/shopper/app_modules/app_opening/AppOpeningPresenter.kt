/*
 * Runs the app-opening sequence for an AppOpeningView. It loads the remote init settings and
 * writes them into ShopperPreferences, AppSettings and the color, typeface and product-detail
 * helpers, then decides where the view goes next. From the init response the flow goes one of
 * three ways: web mode, a silent social re-login, or a country, language and currency selection
 * that can run automatically from an IP-based country code. The geo lookups, the language step and
 * the currency step chain through callbacks, so each step starts the next and each branch ends in
 * a view call. All shared state lives in those global settings objects, so the init response must
 * be stored before any later step reads it.
 */
package com.velvania.shopper.app_modules.app_opening

import android.content.Context
import com.facebook.applinks.AppLinkData
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.model.GeoIpItem
import com.velvania.shopper.model.InitModel
import com.velvania.shopper.model.data.GeoIpMaxmindModel
import com.velvania.shopper.model.enum_.BottomActionButtonType
import com.velvania.shopper.model.enum_.ImageSizeType
import com.velvania.shopper.model.response.CustomerCheckResponseItem
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.ProductDetailOptions
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.TypeFaceSettings
import com.velvania.shopper.util.addSharp
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.toBooleanVelvaNia
import com.velvania.shopper.util.toHtmlSpanned
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.Locale

/**
 * The view passed in must also be a Context, because the init block casts it. Any other view type
 * fails at construction with a ClassCastException.
 */
class AppOpeningPresenter(view: AppOpeningView) {
    private val view: AppOpeningView
    /**
     * This is the same object as view, seen as a Context. Only fetchInitSettings uses it, for the
     * deferred app link request.
     */
    private val context: Context
    /**
     * The simple class name, used as the log tag for every Logger call in this class.
     */
    private val tag: String
    /**
     * This is the only public entry point of the sequence. Everything after it runs from network
     * callbacks, so start returns before any navigation happens.
     */
    fun start() {
        fetchInitSettings()
    }

    /**
     * Reached only from the init callback, when the app config reports automatic country
     * detection. A stored login is kept only if it came from Google or Facebook, checked in that
     * order, so a user flagged for both is re-checked with Google. Any other stored login is wiped
     * before going to the main screen.
     */
    private fun tryAutoLogin() {
        if (ShopperPreferences.isLoggedIn) {
            if (ShopperPreferences.isLoginGoogle!!) {
                loginWithSocial("google")
                return
            }
            if (ShopperPreferences.isLoginFacebook!!) {
                loginWithSocial("facebook")
                return
            }

            // daha önceden login olmuş ama google veya facebook ile login olmamış.
            ShopperPreferences.clearCustomerData()
            view.navigateToMain()
        } else {
            // Nobody is logged in, so the view goes straight to main without touching stored
            // customer data.
            view.navigateToMain()
        }
    }

    /**
     * Looks up the device's country from a free IP service chosen by the service name in the init
     * response. It then continues with selectLanguage whether the lookup succeeds, fails or
     * throws. Any name other than the two listed uses the first URL. That includes null and the
     * MAXMINDDB name passed on by findIpLocationMaxmind's fallback.
     */
    private fun findIpLocationFree(service: String?) {
        Logger.d(tag, "ip lokasyon servis sağlayıcı -> $service")
        var apiURL: String
        apiURL = when (service) {
            "IPINFO" -> "https://ipinfo.io/json"
            "IPAPICO" -> "https://ipapi.co/json"
            else -> "https://ipinfo.io/json"
        }
        try {
            // getUrl takes a full URL, so the same Retrofit service reaches an outside host. The
            // callback runs asynchronously, after this method has returned.
            ApiClient.service().getUrl(apiURL)
                    .enqueue(object : Callback<GeoIpItem> {
                        override fun onResponse(call: Call<GeoIpItem>, response: Response<GeoIpItem>) {
                            val geoIpItem = response.body()
                            if (geoIpItem != null) {
                                val country_name = geoIpItem.country
                                // A missing country field leaves countryGeoCode as it was.
                                // fetchInitSettings preset it to the Tool.getCountryIso() value
                                // before starting the lookup.
                                if (country_name != null) {
                                    ShopperPreferences.countryGeoCode = country_name
                                }
                            }
                            Logger.d(tag, "findIpLocationFree onResponse country_code : " + ShopperPreferences.countryGeoCode)
                            selectLanguage()
                        }

                        // A network failure writes no code, so the Tool.getCountryIso() preset
                        // stays in place and language selection proceeds with it.
                        override fun onFailure(call: Call<GeoIpItem>, t: Throwable) {
                            Logger.d(tag, "findIpLocationFree onFailure country_code : " + ShopperPreferences.countryGeoCode)
                            Logger.c(tag, "ip bazlı konum tespitinde hata oluştu. coğrafi kod olarak sim ayarından alınıyor.")
                            selectLanguage()
                        }
                    })
        } catch (e: Exception) {
            // Only exceptions thrown while building or enqueuing the call land here; errors during
            // the request arrive in onFailure instead. This path writes the Tool.getCountryIso()
            // value again before moving on.
            Logger.d(tag, "ip bazlı location bilgileri alınırken bir hata meydana geldi. code : " + e.message)
            ShopperPreferences.countryGeoCode = Tool.getCountryIso()
            selectLanguage()
        }
    }

    /**
     * This is the first lookup tried when the init response names MAXMINDDB. A usable iso_code
     * ends the lookup and goes to selectLanguage. Three cases fall back to findIpLocationFree with
     * the same service name: a null or blank code, a failed request, or an exception while setting
     * up the call. So at most two lookups run.
     */
    private fun findIpLocationMaxmind(service: String?) {
        try {
            // The app_host string resource is sent with the request as the app name.
            val appName = VelvaniaApplication.getContext().getString(R.string.app_host)
            ApiClient.service().getGeoIpMaxmind("http://geoip.example", appName)
                    .enqueue(object : Callback<GeoIpMaxmindModel> {
                        override fun onResponse(call: Call<GeoIpMaxmindModel>, response: Response<GeoIpMaxmindModel>) {
                            val model = response.body()
                            // Safe calls turn a missing body, data, country or code into null,
                            // which the next check treats like a blank code. For example, iso_code
                            // "DE" stores "DE", while iso_code "" falls back to the free services.
                            val iso_code = model?.data?.country?.iso_code
                            Logger.d(tag, "findIpLocationWithMaxmindDDB iso_code : $iso_code")
                            if (iso_code == null || iso_code.isBlank()) {
                                Logger.d(tag, "findIpLocationWithMaxmindDDB iso_code sorunlu, ücretsiz servislere bakılacak.")
                                findIpLocationFree(service)
                            } else {
                                Logger.d(tag, "findIpLocationWithMaxmindDDB iso_code sorunsuz, ip ülkesi tespit edildi.")
                                ShopperPreferences.countryGeoCode = iso_code
                                selectLanguage()
                            }
                        }

                        override fun onFailure(call: Call<GeoIpMaxmindModel>, t: Throwable) {
                            Logger.c(tag, "findIpLocationWithMaxmindDDB  onFailure message : " + t.localizedMessage + ", ücretsiz servisler sorgulanacak.")
                            findIpLocationFree(service)
                        }
                    })
        } catch (e: Exception) {
            Logger.d(tag, "findIpLocationWithMaxmindDDB patladı, ücretsiz servislere bakacağız.")
            findIpLocationFree(service)
        }
    }

    /**
     * Re-validates a stored Google or Facebook login with the backend and ends in navigateToMain
     * on every outcome. The request is the default params plus a data array holding one user
     * object. That object carries the provider id, name, picture URL and email from
     * ShopperPreferences. loginType must be "facebook" or "google"; any other value builds no
     * call, so nothing is enqueued and no navigation happens.
     */
    private fun loginWithSocial(loginType: String) {
        val userJson = JSONObject()
        val data = JSONArray()
        try {
            if (loginType == "facebook") {
                // Only the id differs between the two providers; the other fields are shared.
                userJson.put("id", ShopperPreferences.customerFacebookId)
            }
            if (loginType == "google") {
                userJson.put("id", ShopperPreferences.customerGoogleId)
            }
            userJson.put("name", ShopperPreferences.customerName)
            userJson.put("picture_url", ShopperPreferences.customerPicUrl)
            userJson.put("email", ShopperPreferences.customerEmail)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        data.put(userJson)
        // The data array is put under the key data into the object that defaultParams returns.
        val params = AppConfig.instance.defaultParams
        params.put("data", data)
        var result: Call<CustomerCheckResponseItem>? = null
        if (loginType == "facebook") {
            result = ApiClient.service().checkFacebookCustomer(params)
        }
        if (loginType == "google") {
            result = ApiClient.service().checkGoogleCustomer(params)
        }
        // result is null here only for an unknown loginType.
        result?.enqueue(object : Callback<CustomerCheckResponseItem> {
            override fun onResponse(call: Call<CustomerCheckResponseItem>, response: Response<CustomerCheckResponseItem>) {
                val model = response.body()
                // Success needs both a body and success == true. Retrofit gives a null body for an
                // unsuccessful HTTP status, so that case takes the cleanup path below.
                if (model != null && model.success == true) { // auto giriş başarılı
                    // Only the first element of data is read. An empty or missing list falls back
                    // to a fresh DataBean, so the fields below get their defaults, such as
                    // customerId "" and customerBirthDay 0L.
                    val data = model.data?.getOrNull(0) ?: CustomerCheckResponseItem.DataBean()
                    ShopperPreferences.customerId = data.id ?: ""
                    ShopperPreferences.customerName = data.name + " " + data.surname
                    ShopperPreferences.customerEmail = data.email ?: ""
                    ShopperPreferences.mobileToken = data.mobile_token ?: ""
                    // Approval is stored as true only for the exact value 1; 0, null or any other
                    // number gives false.
                    ShopperPreferences.isKvkkApproved = data.kvkk == 1
                    ShopperPreferences.kvkkCustomerLastApproval = data.kvkk_approval_time
                    ShopperPreferences.customerBirthDay = data.birthdate ?: 0L
                    Logger.d(tag, "giriş başarılı")
                    Logger.d(tag, params.toString())
                    // The provider flag is set again after the stored data is refreshed, and only
                    // then does the view move on.
                    when (loginType) {
                        "facebook" -> {
                            Logger.d(tag, "Facebook ile auto giriş başarılı")
                            Logger.d(tag, "Customer Id : " + ShopperPreferences.customerId)
                            Logger.d(tag, "Customer Name : " + ShopperPreferences.customerName)
                            Logger.d(tag, "Customer Email : " + ShopperPreferences.customerEmail)
                            ShopperPreferences.isLoginFacebook = true
                            Analytics.trackLogin(Analytics.AnalyticsLoginEvent("Facebook", true))
                            view.navigateToMain()
                        }
                        "google" -> {
                            Logger.d(tag, "Google ile auto giriş başarılı")
                            Logger.d(tag, "Customer Id : " + ShopperPreferences.customerId)
                            Logger.d(tag, "Customer Name : " + ShopperPreferences.customerName)
                            Logger.d(tag, "Customer Email : " + ShopperPreferences.customerEmail)
                            ShopperPreferences.isLoginGoogle = true
                            Analytics.trackLogin(Analytics.AnalyticsLoginEvent("Google", true))
                            view.navigateToMain()
                        }
                    }
                    return
                }

                // auto giriş yapılamadı. veriler silinecek
                Logger.d(tag, "auto giriş başarısız veriler silinecek")
                // Sign-out targets the provider that was checked. Facebook uses the Facebook SDK;
                // otherwise Google is signed out through the client held by LoginActivity, skipped
                // when that client is null.
                if (loginType == "facebook") {
                    LoginManager.getInstance().logOut()
                } else {
                    if (LoginActivity.getGoogleApiClient() != null) {
                        Auth.GoogleSignInApi.signOut(LoginActivity.getGoogleApiClient())
                    }
                }
                // Customer data is cleared after the provider sign-out, so the stored login flags
                // are gone before the main screen opens.
                ShopperPreferences.clearCustomerData()
                view.navigateToMain()
            }

            // A transport failure is handled like a rejected login, except that a failed login
            // event is sent to analytics first.
            override fun onFailure(call: Call<CustomerCheckResponseItem>, t: Throwable) {
                when (loginType) {
                    "facebook" -> Analytics.trackLogin(Analytics.AnalyticsLoginEvent("Facebook", false))
                    "google" -> Analytics.trackLogin(Analytics.AnalyticsLoginEvent("Google", false))
                }
                Logger.c(tag, "auto giriş başarısız veriler silinecek - failure")
                Logger.c(tag, t.message)
                if (loginType == "facebook") {
                    LoginManager.getInstance().logOut()
                } else {
                    if (LoginActivity.getGoogleApiClient() != null) {
                        Auth.GoogleSignInApi.signOut(LoginActivity.getGoogleApiClient())
                    }
                }
                ShopperPreferences.clearCustomerData()
                view.navigateToMain()
            }
        })
    }

    /**
     * Loads the init settings; this is the only place where the opening sequence branches. On a
     * usable response, every settings group is written to global state before the branch decision
     * at the end reads any of it. A response with a failed status, no body or success false skips
     * all writes but still reaches the branch decision. That decision then works from whatever
     * AppSettings and ShopperPreferences already hold. Only a transport failure stops the
     * sequence, through showInitError.
     */
    private fun fetchInitSettings() {
        // Starts the Facebook SDK's deferred app link request with the view's context. It runs
        // independently of the init call below.
        AppLinkData.fetchDeferredAppLinkData(context) { }
        val params = AppConfig.instance.defaultParams
        ApiClient.service().initSettings(params)
                .enqueue(object : Callback<InitModel> {
                    override fun onResponse(call: Call<InitModel>, response: Response<InitModel>) {
                        val model = response.body()
                        // All three conditions are needed: an HTTP success, a parsed body and the
                        // server's own success flag.
                        if (response.isSuccessful && model != null && model.success) {
                            Logger.d(tag, "mobile/init ->    " + response.body())
                            // Each settings group is read once into a nullable local. A missing
                            // group makes every read from it fall back to the default given with
                            // ?:.
                            val settings = model.data?.settings
                            val general = settings?.general
                            val android = settings?.android
                            val color = settings?.color
                            val contact = settings?.contact
                            val tags = settings?.tags
                            val actionButton = settings?.bottomActionButton
                            val messages = settings?.messages
                            val typeface = settings?.typeface
                            val firebase = settings?.firebase
                            val searchBar = settings?.searchBar
                            val segmentify = settings?.segmentify
                            val product = settings?.product
                            // The HTML snippet is parsed with toHtmlSpanned and stored as the
                            // plain String of the result, or "" when absent.
                            ShopperPreferences.detailHtmlArea = settings?.detailHtmlArea?.html?.toHtmlSpanned()?.toString() ?: ""
                            // This must be stored before the webview cart flag further down, which
                            // checks this URL for blankness.
                            ShopperPreferences.cartWebviewUrl = response.body()?.data?.basket_page ?: ""
                            ShopperPreferences.isOrderCancelable = response.body()?.data?.member_order_cancellation ?: false
                            // A day count is stored as seconds. For example, returnable_time 14
                            // becomes 14 * 24 * 60 * 60 = 1209600, and a missing value gives 0.
                            ShopperPreferences.orderReturnableDay = ((response.body()?.data?.returnable_time ?: 0) * 24 * 60 * 60).toLong()
                            ShopperPreferences.isOrderCanReturn = response.body()?.data?.member_order_return ?: false
                            ShopperPreferences.isActiveLoginByPhone = response.body()?.data?.login_by_phone ?: false
                            ShopperPreferences.isActiveLocationBasedShipping = response.body()?.data?.store_cargo_service ?: false
                            ShopperPreferences.isActiveFilterCount = response.body()?.data?.show_count_on_filters ?: false
                            ShopperPreferences.kvkkLastChange = response.body()?.data?.kvkk_last_change ?: 0L
                            AppSettings.siteVersion = response.body()?.data?.revision ?: 0
                            val cartActions = response.body()?.data?.settings?.basket_page?.list ?: ArrayList()
                            AppSettings.basketItems = cartActions
                            ShopperPreferences.productDescriptionHtmlHeader = product?.descriptionHtmlHeader ?: ""
                            // A missing product group or column size falls back to 4 columns.
                            AppSettings.setVariantColumnSize(product?.variantColumnSize ?: 4)
                            AppSettings.productMinOrderCountSettings = product?.minOrderCount ?: ArrayList()
                            // Title bars are replaced only when the server sends a non-empty list.
                            // A missing or empty list leaves the existing entries in AppSettings
                            // untouched.
                            if (product != null) {
                                val titleBar = product.titleBar
                                if (titleBar != null) {
                                    Logger.d(tag, "Product Detail titleBar null değil. Boş mu diye bakacağız.")
                                    if (!titleBar.isEmpty()) {
                                        Logger.d(tag, "Product Detail titleBar dolu.")
                                        // The list is cleared first, so the server list replaces
                                        // the current one rather than extending it. Both calls do
                                        // nothing when that list is null.
                                        AppSettings.productDetailTitleBars?.clear()
                                        AppSettings.productDetailTitleBars?.addAll(titleBar)
                                    } else {
                                        Logger.d(tag, "Product Detail titleBar data boş. Default ayarlar uygulanacak.")
                                    }
                                }
                            }
                            AppSettings.detailShowcase = response.body()?.data?.settings?.detailShowcase
                            AppSettings.appVariables = settings?.variables
                            // These android flags, like the other == "1" checks below, are true
                            // only for the exact string "1". Null, "0" or any other text gives
                            // false.
                            AppSettings.isWebApp = android?.mobilUygulamadaWebGorunumuneZorla == "1"
                            AppSettings.isForceUpdate = android?.uygulamayiGuncellemeyeZorla == "1"
                            AppSettings.isWillNotUpdateControl = android?.uygulamayiGuncellemeMesajiGizle == "1"
                            // A missing size name is passed to getTypeByValue as "".
                            AppSettings.imageSizeDetail = ImageSizeType.getTypeByValue(android?.urunDetayResimBoyutu ?: "")
                            AppSettings.imageSizeList = ImageSizeType.getTypeByValue(android?.urunListeResimBoyutu ?: "")
                            AppSettings.bottomActionButton = actionButton
                            // The two "1" flags pick one of four layouts. Page-up plus action
                            // gives pageUpAndActionActive, page-up alone gives pageUpOnly, action
                            // alone gives actionOnly, and neither gives hide. A missing
                            // actionButton group counts as both off.
                            if (actionButton?.goPageUpButton == "1") {
                                if (actionButton?.actionButton?.active == "1") {
                                    AppSettings.bottomActionButtonType = BottomActionButtonType.pageUpAndActionActive
                                } else {
                                    AppSettings.bottomActionButtonType = BottomActionButtonType.pageUpOnly
                                }
                            } else {
                                if (actionButton?.actionButton?.active == "1") {
                                    AppSettings.bottomActionButtonType = BottomActionButtonType.actionOnly
                                } else {
                                    AppSettings.bottomActionButtonType = BottomActionButtonType.hide
                                }
                            }
                            // The opacity goes through unchanged, while each color below goes
                            // through addSharp first. Any missing value is passed as "".
                            ColorsAndBackgrounds.setFilterAlpha(color?.md_filter_opacity ?: "")
                            ColorsAndBackgrounds.setGoToCartTextColor(color?.md_go_to_cart_text_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setCartCampaignColor(color?.md_cart_campaign_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setCartUseCouponColor(color?.md_cart_use_coupon_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setCartBuyButtonColor(color?.md_cart_buy_button_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setDetailVariantSelectColor(color?.md_detail_variant_select_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setDetailAddtoCartColor(color?.md_detail_add_to_cart_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setListAddToCartColor(color?.md_list_add_to_cart_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setDetailDiscountRateColor(color?.md_detail_discount_rate_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setListChangeDisplayColor(color?.md_list_change_display_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setListFilterColor(color?.md_list_filter_color?.addSharp() ?: "")
                            // Tag colors come from the tags group, not the color group.
                            ColorsAndBackgrounds.setCommonStockTagColor(tags?.stock?.color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setCommonSoldOutColor(tags?.stockOut?.color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setCommonS1TagColor(tags?.s1?.color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setCommonS2TagColor(tags?.s2?.color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setCommonNewTagAndBackgroundColor(tags?.new?.color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setSocialMediaBackgroundColor(color?.md_home_social_background_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setAppMainColor(color?.md_app_main_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setCommonDiscountRateColor(color?.md_common_discount_rate_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setIndexBackgroundColor(color?.md_homepage_separator_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setActionBarColor(color?.md_action_bar_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setAccountMenuBackgroundColor(color?.md_android_account_menu_background_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setAccountMenuTextColor(color?.md_android_account_menu_text_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setAccountMenuBackColor(color?.md_android_account_menu_back_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setIndexTitleColor(color?.md_index_title_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setIndexListTextColor(color?.md_index_list_text_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setIndexListBackgroundColor(color?.md_index_list_background_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setIndexBalloonTextColor(color?.md_index_balloon_text_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setActionBarButtonColor(color?.md_action_bar_button_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setBottomBarBackgroundColor(color?.md_bottom_bar_background_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setDetailVariantBackgroundColor(color?.md_detail_variant_background_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setDetailVariantTextColor(color?.md_detail_variant_text_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setBottomBarButtonSelectedColor(color?.md_bottom_bar_button_selected_color?.addSharp() ?: "")
                            ColorsAndBackgrounds.setBottomBarButtonUnselectedColor(color?.md_bottom_bar_button_unselected_color?.addSharp() ?: "")
                            // A missing or non-numeric thickness becomes 0. For example, "2" gives
                            // 2 and "2px" gives 0.
                            AppSettings.homepageSeparatorThickness = color?.md_homepage_separator_thickness?.toIntOrNull() ?: 0
                            // The category tree typeface defaults to "regular".
                            TypeFaceSettings.setCategoryTree(typeface?.category_tree ?: "regular")
                            // Null contact entries are dropped, and a missing contact list leaves
                            // an empty one.
                            AppSettings.contactInformationList = contact?.filterNotNull() ?: ArrayList()
                            // Only a message named productRepetitionInCart is kept, and with
                            // duplicates the last one wins. Any other name is just logged.
                            if (messages != null) {
                                for (message in messages) {
                                    when (message?.name) {
                                        "productRepetitionInCart" -> {
                                            AppSettings.messageProductRepetition = message
                                            Logger.d(tag, "productRepetitionIncart message -> $message")
                                        }
                                        else -> Logger.d(tag, "messages name alanında beklenilen bir değer değil : " + message?.name)
                                    }
                                }
                            }
                            // Tag data objects are stored as received, null included, so readers
                            // must handle a missing tag.
                            AppSettings.favoriteTagData = tags?.favorite
                            AppSettings.newTagData = tags?.new
                            AppSettings.stockTagData = tags?.stock
                            AppSettings.stockOutTagData = tags?.stockOut
                            AppSettings.shareTagData = tags?.share
                            AppSettings.stockAlarmTagData = tags?.stockAlarm
                            AppSettings.priceAlarmTagData = tags?.priceAlarm
                            AppSettings.s1TagData = tags?.s1
                            AppSettings.s2TagData = tags?.s2
                            ShopperPreferences.isNewOrder = general?.yeniSiparisSayfasiniAktiflestir == "1"
                            // Both values default to 2 when the general group omits them.
                            ShopperPreferences.virguleChar = general?.fiyatVirguldenSonra ?: 2
                            ShopperPreferences.virguleCharOrder = general?.fiyatVirguldenSonraSiparis ?: 2
                            AppSettings.isAutoSelectFirstVariant = general?.onTanimliAltUrunTur1Secili == "1"
                            AppSettings.isShowBranchOffices = general?.mobileBranchOffices == "1"
                            AppSettings.isShowCategoryChildCount = general?.altKategoriSayilariGorunsun == "1"
                            AppSettings.isShowBasketStockUnit = general?.mobilSepetBirimiGoster == "1"
                            AppSettings.isForceLogin = general?.mobilKullaniciGirisiZorla == "1"
                            AppSettings.isForceDealer = general?.bayiGirisiZorla == "1"
                            AppSettings.showAddCartInList = general?.urunListedeSepeteEkle == "1"
                            AppSettings.isShowAmountChange = general?.urunDetayAdetDegistirme == "1"
                            // Each product-detail section gets its display mode string. Comment,
                            // Description and Installment default to "clickable"; Technicial
                            // defaults to "hide".
                            ProductDetailOptions.setProductDetailOption(
                                    ProductDetailOptions.detailOptions.Comment,
                                    general?.urunYorumlariGoruntulemeTipi ?: "clickable")
                            ProductDetailOptions.setProductDetailOption(
                                    ProductDetailOptions.detailOptions.Description,
                                    general?.urunAciklamaGoruntulemeTipi ?: "clickable")
                            ProductDetailOptions.setProductDetailOption(
                                    ProductDetailOptions.detailOptions.Installment,
                                    general?.odemeSecenekleriGoruntulemeTipi ?: "clickable")
                            ProductDetailOptions.setProductDetailOption(
                                    ProductDetailOptions.detailOptions.Technicial,
                                    general?.urunTeknikOzellikleriGoruntelemeTipi ?: "hide")
                            // slideTime defaults to 6 when the general value is missing; a present
                            // value is converted with toInt.
                            ShopperPreferences.slideTime = general?.mobilAnasayfaBannerOtomatikGecisSuresi?.toInt() ?: 6
                            AppSettings.creditCardSpecialDiscount = general?.creditCardSpecialDiscount ?: 0.0
                            // toBooleanVelvaNia receives the raw string. Where a ?: default is
                            // given, such as "1" for hidePricesIfNoStock, that default decides the
                            // missing case; otherwise null itself is passed.
                            AppSettings.hidePricesIfNoLogin = toBooleanVelvaNia(general?.fiyatBilgisiLoginGerektirsin)
                            AppSettings.hidePricesIfNoStock = toBooleanVelvaNia(general?.stokYoksaFiyatGizle ?: "1")
                            AppSettings.isStockOutProductHide = toBooleanVelvaNia(general?.stoktaOlmayanUrunuGizle)
                            AppSettings.isActiveMessageProductRepetition = general?.sepetteTekrarEdenUrunUyar == "1"
                            // The defaults are 6 for loginMinimumCharacter and 0.0 for
                            // productRunningOutCount.
                            AppSettings.loginMinimumCharacter = general?.loginMinimumKarakter ?: 6
                            AppSettings.isVariantAsPhoto = general?.varyantiFotografOlarakGoster == "1"
                            AppSettings.isShowProductBrand = general?.urunDetayMarkaGosterimi == "1"
                            AppSettings.productRunningOutCount = general?.stokUyariSayisi ?: 0.0
                            // True only when the flag is on and the cart URL stored at the top of
                            // this block is not blank, so the flag alone is not enough.
                            AppSettings.isOpenCartInWebview = toBooleanVelvaNia(general?.sepetiWebviewGoster) && !ShopperPreferences.cartWebviewUrl.isBlank()
                            Logger.d(tag, if (AppSettings.isOpenCartInWebview) "Sepeti webview açma ayarı aktif" else "Sepet webview ayarı pasif.")
                            AppSettings.myAccountHeartType = general?.hesabimMenusuFavoriIkonSekli ?: "heart"
                            AppSettings.isHideProductDetailFilter = toBooleanVelvaNia(general?.urunDetayFiltreGizle ?: "0")
                            AppSettings.isHideDiscountPercentView = toBooleanVelvaNia(general?.indirimOraniGizle ?: "0")
                            AppSettings.isForceKvkkApprove = toBooleanVelvaNia(general?.kvkkOnaylamayaZorla ?: "0")
                            AppSettings.minCartPrice = general?.sepetMinimumFiyat ?: 0.0
                            AppSettings.orderDetailUrl = general?.siparisDetayUrl ?: ""
                            // minImageRatio defaults to 0.6 when absent.
                            AppSettings.minImageRatio = general?.minimumResimOrani ?: 0.6f
                            AppSettings.isActiveCouponList = toBooleanVelvaNia(general?.hediyeCekiAktif ?: "1")
                            // The defaults are "0" for Google, Facebook and dealer registration
                            // and "1" for member registration, each passed to toBooleanVelvaNia.
                            ShopperPreferences.isGoogleLoginActive = toBooleanVelvaNia(settings?.login?.googleLoginActive ?: "0")
                            ShopperPreferences.isFacebookLoginActive = toBooleanVelvaNia(settings?.login?.facebookLoginActive ?: "0")
                            ShopperPreferences.isMemberRegisterActive = toBooleanVelvaNia(settings?.login?.uyeKayitAktif ?: "1")
                            ShopperPreferences.isDealerRegisterActive = toBooleanVelvaNia(settings?.login?.bayiKayitAktif ?: "0")
                            // Each register key and value pair defaults to "".
                            ShopperPreferences.customerRegisterKey = settings?.login?.uyeKayitKey ?: ""
                            ShopperPreferences.customerRegisterValue = settings?.login?.uyeKayitValue ?: ""
                            ShopperPreferences.dealerRegisterKey = settings?.login?.bayiKayitKey ?: ""
                            ShopperPreferences.dealerRegisterValue = settings?.login?.bayiKayitValue ?: ""
                            // The whole login group is also kept as one object, null when absent.
                            AppSettings.loginCustomizeSettings = settings?.login
                            // These three switches feed the later steps. The country switch picks
                            // between IP lookup and manual country choice at the end of this
                            // callback; the language and currency switches are read by
                            // selectLanguage and selectCurrency. The country value defaults to
                            // "1", while the other two need an exact "1" to be true.
                            ShopperPreferences.isIpConstantLanguage = general?.ipBazliDilOtomatikSec == "1"
                            ShopperPreferences.isIpConstantCurrency = general?.ipBazliParaBirimiOtomatikSec == "1"
                            ShopperPreferences.isIpConstantCountry = toBooleanVelvaNia(general?.ipBazliUlkeOtomatikSec ?: "1")
                            // The server list is copied without its null elements into the list
                            // the preferences setter takes.
                            val countryDefaultsList = ArrayList<InitModel.CountryDefault>()
                            countryDefaultsList.addAll(response.body()?.data?.country_defaults?.filterNotNull() ?: ArrayList())
                            // Both automatic selection methods read this list back, so their loops
                            // see only the non-null entries written here.
                            ShopperPreferences.countryDefaults = countryDefaultsList
                            ShopperPreferences.isDeleteAccountButtonActive = general?.hesapSilmeAktif == "1"
                            // For the two app types named in the condition, the language list is
                            // not updated and the language is fixed to "tr". Every other app type
                            // takes the server's language list and refreshes the display name.
                            if (!(ApplicationsManager.appConfig().appType === ApplicationsManager.AppType.Arzum || ApplicationsManager.appConfig().appType === ApplicationsManager.AppType.BkmKitap)) {
                                AppSettings.languageList = response.body()?.data?.language_list?.filterNotNull() ?: ArrayList()
                                // This uses the language stored before this launch's selection
                                // step, since automatic selection runs later.
                                ShopperPreferences.languageDisplayName = AppConfig.instance.getLanguageName(ShopperPreferences.language)
                            } else {
                                Logger.d(tag, "Alfa veya Betada dil default Türkçe olacak ve değiştirilemeyecek.")
                                ShopperPreferences.language = "tr"
                            }
                            // Currency uses the same app-type split. The listed types are fixed to
                            // "TL" and keep their current currencyList, which
                            // selectCurrencyManually later compares against.
                            if (!(ApplicationsManager.appConfig().appType === ApplicationsManager.AppType.Arzum || ApplicationsManager.appConfig().appType === ApplicationsManager.AppType.BkmKitap)) {
                                AppSettings.currencyList = response.body()?.data?.currency_list?.filterNotNull() ?: ArrayList()
                            } else {
                                Logger.d(tag, "Alfa veya Betada para birimi default TL olacak ve değiştirilemeyecek.")
                                ShopperPreferences.currency = "TL"
                            }
                            // The firebase, searchBar, segmentify and visilabs switches pass the
                            // raw string to toBooleanVelvaNia with no default.
                            ShopperPreferences.isFirebaseRegisterDeviceActive = toBooleanVelvaNia(firebase?.cihazKaydetAktif)
                            ShopperPreferences.isFirebaseLastViewedProductsActive = toBooleanVelvaNia(firebase?.sonGoruntulenenUrunlerAktif)
                            AppSettings.isHideBarcodeIconFromSearchbar = toBooleanVelvaNia(searchBar?.hideBarcodeIcon)
                            AppSettings.isHideMicrophoneIconFromSearchbar = toBooleanVelvaNia(searchBar?.hideMicrophoneIcon)
                            AppSettings.searchBarHomeExtraAction = searchBar?.homeExtraAction
                            ShopperPreferences.segmentifyEnabled = toBooleanVelvaNia(segmentify?.enabled)
                            ShopperPreferences.segmentifyProductWidgetEnabled = toBooleanVelvaNia(segmentify?.productDetailWidgetEnabled)
                            ShopperPreferences.segmentifyBasketWidgetEnabled = toBooleanVelvaNia(segmentify?.basketWidgetEnabled)
                            ShopperPreferences.segmentifyNotFoundWidgetEnabled = toBooleanVelvaNia(segmentify?.notFoundWidgetEnabled)
                            ShopperPreferences.segmentifyShowcaseWidgetEnabled = toBooleanVelvaNia(segmentify?.showcaseWidgetEnabled)
                            ShopperPreferences.segmentifyProductGalleryWidgetEnabled = toBooleanVelvaNia(segmentify?.productGalleryWidgetEnabled)
                            ShopperPreferences.visilabsEnabled = toBooleanVelvaNia(settings?.visilabs?.enabled)
                            Logger.d(tag, "init ayarları başarılı bir şekilde çekildi")
                            // Called last, after every setting above has been written.
                            Analytics.onInitSettingsLoaded()
                        } else {
                            // The failure is only logged. Execution continues to the branch below
                            // with the settings unchanged.
                            Logger.c(tag, "init ayarları çekilemedi sebebi : " + (getApiMessage(response.body()?.message?.filterNotNull()) ?: "Ayarlar çekilmedi"))
                        }
                        // This branch decision runs after both outcomes of the check above. Web
                        // mode hands over to the view and starts no login or selection step.
                        if (AppSettings.isWebApp) { // web modundayız
                            view.setWebAppMode(true)
                        } else { // native moddayız
                            // When the app config reports automatic country detection, country,
                            // language and currency selection are skipped here, and only the
                            // stored social login is tried.
                            if (!ApplicationsManager.appConfig().isCountryAutoDetect) {
                                if (ShopperPreferences.isIpConstantCountry) { // ülke otomatik algılanacak ayarı aktif. ip bazlı tespit yapılacak
                                    // The Tool.getCountryIso() value is written first, so any
                                    // lookup failure below still leaves a code for language
                                    // selection.
                                    ShopperPreferences.countryGeoCode = Tool.getCountryIso()
                                    val service = response.body()?.data?.ip_location?.service
                                    // Only the exact name MAXMINDDB takes the first lookup. Null
                                    // or any other name goes straight to the free services.
                                    if (service == "MAXMINDDB") {
                                        findIpLocationMaxmind(service)
                                    } else {
                                        findIpLocationFree(service)
                                    }
                                } else { // ülke kullanıcıya seçtirilecek
                                    Logger.d(tag, "Ülke bilgisi kullanıcıdan istenecek.")
                                    // isShowCountry is set only on this path.
                                    AppSettings.isShowCountry = true
                                    view.showCountrySelection()
                                }
                            } else { // otomatik login denemesi yapılacak.
                                tryAutoLogin()
                            }
                        }
                    }

                    // A transport failure ends the sequence at the error view. No settings are
                    // written and no further step runs.
                    override fun onFailure(call: Call<InitModel>, t: Throwable) {
                        Logger.c(tag, "init ayarları çekilirken failure'a düştü. : " + t.message)
                        view.showInitError()
                    }
                })
    }

    /**
     * Public step that decides the language. Within this class it is reached from every ending of
     * the IP lookups. With IP-based language off, it goes to the manual screen without looking at
     * the country code.
     */
    fun selectLanguage() {
        if (ShopperPreferences.isIpConstantLanguage) {
            selectLanguageAutomatically()
        } else { // ip bazlı dil seçimi yapılmayacak. kullanıcıya sorulacak.
            view.showLanguageSelection()
        }
    }

    /**
     * Public step for the currency. Within this class it is reached only after an automatic
     * language choice succeeds.
     */
    fun selectCurrency() {
        if (ShopperPreferences.isIpConstantCurrency) {
            selectCurrencyAutomatically()
        } else {
            selectCurrencyManually()
        }
    }

    /**
     * Finds the first country default whose code equals countryGeoCode, compared in lower case
     * with Locale.ROOT, so "TR" matches "tr". A match with a non-blank lang sets the language,
     * tells the view and hands over to selectCurrency. No match, a null list or a blank lang shows
     * the manual language screen, which ends this class's chain.
     */
    private fun selectLanguageAutomatically() {
        Logger.d(tag, "Otomatik dil seçimi fonksiyonuna girildi.")
        val countryDefaultsList = ShopperPreferences.countryDefaults
        var selectedItem: InitModel.CountryDefault? = null
        if (countryDefaultsList != null) {
            for (item in countryDefaultsList) {
                if (item!!.code?.lowercase(Locale.ROOT) == ShopperPreferences.countryGeoCode.lowercase(Locale.ROOT)) {
                    selectedItem = item
                    break
                }
            }
        }
        if (selectedItem != null) {
            val lang = selectedItem.lang
            if (lang != null && !lang.isBlank()) {
                ShopperPreferences.language = selectedItem.lang
                view.onLanguageSelected(ShopperPreferences.language)
                // This method clears isShowLanguage only on this path.
                AppSettings.isShowLanguage = false
                Logger.d(tag, "dil seçimi otomatik yapıldı. Para birimi seçimine geçiliyor. dil -> " + ShopperPreferences.language)
                // uppercase() is called on selectedItem.lang, which the check above has found
                // non-blank.
                Analytics.trackLanguageChange(Analytics.AnalyticsLanguageEvent(selectedItem.lang, "uygulama_acilisi", "ip Bazlı Otomatik Seçim -> " + selectedItem.lang.uppercase()))
                selectCurrency()
                return
            }
        }
        Logger.d(tag, "geo dil country defaults içerisinde bulunamadı bu yüzden manuel dil seçimine geçiliyor.")
        view.showLanguageSelection()
    }

    /**
     * Matches the same way as the language step, on the same country code and list. A match with a
     * non-blank currency stores it and goes to main; otherwise the manual currency step decides.
     */
    private fun selectCurrencyAutomatically() {
        Logger.d(tag, "Otomatik Para birimi seçimi fonksiyonuna girildi.")
        val countryDefaultsList = ShopperPreferences.countryDefaults
        var selectedItem: InitModel.CountryDefault? = null
        if (countryDefaultsList != null) {
            for (item in countryDefaultsList) {
                if (item!!.code?.lowercase(Locale.ROOT) == ShopperPreferences.countryGeoCode.lowercase(Locale.ROOT)) {
                    selectedItem = item
                    break
                }
            }
        }
        if (selectedItem != null) {
            val currency = selectedItem.currency
            if (currency != null && !currency.isBlank()) {
                ShopperPreferences.currency = selectedItem.currency
                // isShowCurrency is cleared only here; selectCurrencyManually only ever sets it to
                // true.
                AppSettings.isShowCurrency = false
                Logger.d(tag, "para birimi seçimi otomatik yapıldı. dil ve para birimi seçimi bitirilmiş oldu. dil : " + ShopperPreferences.language + " para birimi : " + ShopperPreferences.currency)
                Analytics.trackCurrencyChange(Analytics.AnalyticsCurrencyEvent(selectedItem.currency, "uygulama_acilisi", "ip Bazlı Otomatik Seçim -> " + selectedItem.currency.uppercase()))
                view.navigateToMain()
                return
            }
        }
        Logger.d(tag, "Geo para birimi country defaults içerisinde bulunamadı bu yüzden manuel para birimi seçimine.")
        selectCurrencyManually()
    }

    /**
     * Keeps a previously chosen currency while it is still offered; otherwise it asks the user.
     * The stored currency is compared case-insensitively with each entry id, so stored "usd"
     * matches id "USD". An empty currencyList leaves the not-found flag true, so the selection
     * screen shows. A first launch shows it regardless of any match.
     */
    private fun selectCurrencyManually() {
        Logger.d(tag, "Manuel Para birimi seçimi fonksiyonuna girildi.")

        // daha önceden para birimi seçilmiş mi diye kontrol edeceğiz
        var thereIsNotThisCurrencyInList = true

        // seçilebilecek birden fazla para birimi varsa para birimi seçimi gösterilecek
        if (AppSettings.currencyList.size > 1) {
            // Only set to true here, never reset. With one or no offered currency, the flag keeps
            // whatever value earlier code gave it.
            AppSettings.isShowCurrency = true
        }

        // önceden seçilen para birimi seçilebilir para birimleri listesinde var mı yok mu diye kontrol ediyoruz
        for (countryDefault in AppSettings.currencyList) {
            // The loop does not stop at the first match, and the flag only ever moves from true to
            // false.
            if (countryDefault.id!!.lowercase() == ShopperPreferences.currency.lowercase()) {
                thereIsNotThisCurrencyInList = false
            }
        }

        // uygulama ilk defa açılıyorsa ya da seçili para birimi listede yoksa kullanıcıdan para birimini seçmesini isteyeceğiz.
        if (ShopperPreferences.firstApplication || thereIsNotThisCurrencyInList) {
            view.showCurrencySelection()
        } else { // önceden seçilmiş para birimi ile devam edilecek
            Logger.d(tag, "Para birimi öncesen seçilmiş Para birimi : " + ShopperPreferences.currency)
            view.navigateToMain()
        }
    }

    /**
     * Runs after the property declarations, which have no initializers and are assigned only here.
     * This cast is what requires the view to be a Context.
     */
    init {
        this.view = view
        context = view as Context
        tag = AppOpeningPresenter::class.java.simpleName
    }
}
