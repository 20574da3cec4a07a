/*
 * Turns an in-app link into a navigation action. A notification-list URL is routed locally, other
 * URLs are resolved by a server lookup that returns typed items, and a caller-supplied item list
 * is used as given. parseLink sets the loading state and the shared previous-page and notification
 * fields, then passes the items to navigateByItems. navigateByItems gathers gallery parameters and
 * stops at the first routing item, then dispatches to one go method. Most go methods record a page
 * event and, for notification-sourced links, a click event, then start an activity, post on RxBus
 * or ask the LinkCallback to open a URL. A link that cannot be resolved ends in goWebview.
 */
package com.velvania.shopper.app_modules.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.MainActivity
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.analytics.Analytics as AnalyticsTracker
import com.velvania.shopper.analytics.tracking.NotificationClickEvent
import com.velvania.shopper.analytics.tracking.PageEvent
import com.velvania.shopper.app_modules.app_info.ContactUsActivity
import com.velvania.shopper.app_modules.content.ContentHtmlWebActivity
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.notification_center.NotificationListFragment
import com.velvania.shopper.app_modules.order.NewGetOrderActivity
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.app_modules.store_branches.OurStoresActivity
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.events.NavigateToDestination
import com.velvania.shopper.events.NavigationEvent
import com.velvania.shopper.model.TypeItem
import com.velvania.shopper.model.response.MobileLinkResponseItem
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.util.LogTags
import com.velvania.shopper.util.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MobileLinkParser(
        private val view: LinkCallback,
        context: Context? = null
) {


    /**
     * When no context is given, the view itself is cast to Context, so in that case the
     * LinkCallback must be a Context or construction throws ClassCastException.
     */
    private val context: Context = context ?: view as Context
    private val logTag = "MobileLinkParser"
    /**
     * The go methods read these fields rather than taking them as arguments, so they always
     * reflect whichever parseLink or navigateByItems call set them most recently.
     */
    private var previousPage = ""

    private var notificationTitle = ""
    private var notificationBody = ""

    /**
     * Bildirimden gelinen linklerde, açılan sayfa için bildirim tıklama eventini gönderir.
     */
    private fun trackNotificationClick(pageName: String) {
        // A click event is sent only when previousPage equals the notification source, so links
        // opened from anywhere else record just the page event.
        if (previousPage == ShowcaseLinkSource.notificationSource()) {
            AnalyticsTracker.trackNotificationClick(NotificationClickEvent(
                    notificationTitle = notificationTitle,
                    notificationBody = notificationBody,
                    linkPath = pageName,
                    description = "Bildirime tıklandı"
            ))
        }
    }

    private fun goBranchOffices(url: String) {
        AnalyticsTracker.track(PageEvent(url, previousPage, "magazalar"))
        trackNotificationClick("magazalar")
        // Under force-login without a session, LoginActivity is started instead and the target's
        // class name is passed in the class_name extra; otherwise the target activity opens
        // directly.
        val intent = if (AppSettings.FeatureFlags.isForceLogin && !ShopperPreferences.instance.isLoggedIn) {
            Intent(context, LoginActivity::class.java).apply { putExtra("class_name", OurStoresActivity::class.java.name) }
        } else {
            Intent(context, OurStoresActivity::class.java)
        }
        context.startActivity(intent)
    }

    /**
     * Only records analytics; no screen is opened or event posted here.
     */
    private fun goBrands(url: String) {
        AnalyticsTracker.track(PageEvent(url, previousPage, "markalar"))
        trackNotificationClick("markalar")
    }

    private fun goContentHtml(contentId: String, url: String) {
        AnalyticsTracker.track(PageEvent(url, previousPage, "icerik_sayfalari"))
        trackNotificationClick("icerik_sayfalari")
        val intent = if (AppSettings.FeatureFlags.isForceLogin && !ShopperPreferences.instance.isLoggedIn) {
            Intent(context, LoginActivity::class.java).apply { putExtra("class_name", ContentHtmlWebActivity::class.java.name) }
        } else {
            Intent(context, ContentHtmlWebActivity::class.java)
        }
        // content_id is put on whichever intent was built, so the LoginActivity intent also
        // carries it under force-login.
        intent.putExtra("content_id", contentId)
        context.startActivity(intent)
    }

    private fun goNotifications(url: String) {
        Logger.d(logTag, "goNotifications, previousPage : $previousPage")
        AnalyticsTracker.track(PageEvent(url, previousPage, "bildirimler"))
        // Skips posting a second NotificationListFragment when the link came from the notification
        // list itself; unlike the other go methods, no notification-click event is sent.
        if (previousPage != ShowcaseLinkSource.notificationListSource()) {
            RxBus.post(NavigationEvent(NotificationListFragment.newInstance()))
        } else {
            Logger.d(logTag, "Zaten bildirimler sayfasında.")
        }
    }

    /**
     * Each known page value returns after handling, so only unknown values fall through to the
     * webview with the original url.
     */
    private fun goPage(pageValue: String, url: String) {
        when (pageValue) {
            "home" -> {
                AnalyticsTracker.track(PageEvent(url, previousPage, "anasayfa"))
                trackNotificationClick("anasayfa")

                Logger.d(logTag, "Ana sayfa açma işleminde hiç bir işlem yapmaya gerek yok. login zorlama var ise login açılacak.")
                // The home case keeps the main screen and only switches the menu destination;
                // under force-login it starts login with MainActivity, the home menu id and the
                // previous page as extras.
                if (AppSettings.FeatureFlags.isForceLogin && !ShopperPreferences.instance.isLoggedIn) {
                    val intent = Intent(context, LoginActivity::class.java).apply {
                        putExtra("class_name", MainActivity::class.java.name)
                        putExtra("will_menu_navigate", R.id.home)
                        putExtra("previous_page", previousPage)
                    }
                    context.startActivity(intent)
                } else {
                    RxBus.post(NavigateToDestination(menuId = R.id.home));
                }
                return
            }
            "contact" -> {
                AnalyticsTracker.track(PageEvent(url, previousPage, "bize_ulasin"))
                trackNotificationClick("bize_ulasin")
                val intent = if (AppSettings.FeatureFlags.isForceLogin && !ShopperPreferences.instance.isLoggedIn) {
                    Intent(context, LoginActivity::class.java).apply { putExtra("class_name", ContactUsActivity::class.java.name) }
                } else {
                    Intent(context, ContactUsActivity::class.java)
                }
                context.startActivity(intent)
                return
            }
            "customerRegistration",
            "customerLogin" -> {
                AnalyticsTracker.track(PageEvent(url, previousPage, "login_ekrani"))
                trackNotificationClick("login_ekrani")
                // These two cases ignore the force-login flag: a logged-in user is sent to home,
                // anyone else always gets the login screen targeting home.
                if (ShopperPreferences.instance.isLoggedIn) {
                    RxBus.post(NavigateToDestination(R.id.home));
                } else {
                    val intent = Intent(context, LoginActivity::class.java).apply {
                        putExtra("class_name", MainActivity::class.java.name)
                        putExtra("will_menu_navigate", R.id.home)
                    }
                    context.startActivity(intent)
                }
                return
            }
            "customerOrders" -> {
                AnalyticsTracker.track(PageEvent(url, previousPage, "siparisler"))
                trackNotificationClick("siparisler")
                // Orders always require a session, whether or not force-login is on.
                val intent = if (ShopperPreferences.instance.isLoggedIn) {
                    Intent(context, NewGetOrderActivity::class.java)
                } else {
                    Intent(context, LoginActivity::class.java).apply { putExtra("class_name", NewGetOrderActivity::class.java.name) }
                }
                context.startActivity(intent)
                return
            }
            "basket" -> {
                AnalyticsTracker.track(PageEvent(url, previousPage, "sepet"))
                trackNotificationClick("sepet")

                // The cart opens in the webview only when the flag is on and the basket tab is
                // already selected; in every other case the basket destination is posted.
                if (AppSettings.FeatureFlags.isOpenCartInWebview && AppConfig.instance.selectedTabId == R.id.basket) {
                    goWebview(url)
                } else {
                    RxBus.post(NavigateToDestination(R.id.basket));
                }
                return
            }
            "branchOfficeList" -> {
                goBranchOffices(url)
                return
            }
        }
        goWebview(url)
    }

    /**
     * map holds the gallery keys gathered in navigateByItems, and productListHeader is the title
     * unless empty.
     */
    private fun goProductGallery(map: HashMap<String, Any>, productListHeader: String, url: String) {
        AnalyticsTracker.track(PageEvent(url, previousPage, "urun_liste"))
        trackNotificationClick("urun_liste")

        var title = productListHeader
        if (title.isEmpty()) {
            // When no header is given, the "q" search value is used before a non-blank current
            // language. The title falls back to an empty string only when both are missing.
            title = if (map.containsKey("q")) {
                map["q"].toString()
            } else if (AppConfig.instance.currentLanguage.isNotBlank()) {
                AppConfig.instance.currentLanguage
            } else {
                ""
            }
        }

        // Under force-login the login screen targets home, and the gathered gallery parameters are
        // not passed on.
        if (AppSettings.FeatureFlags.isForceLogin && !ShopperPreferences.instance.isLoggedIn) {
            Logger.d(logTag, "Login olduktan sonra sayfaya yönlendirmemiz lazım ama şu an için altyapımız yok. İleride yapılacak.")
            val intent = Intent(context, LoginActivity::class.java).apply {
                putExtra("class_name", MainActivity::class.java.name)
                putExtra("will_menu_navigate", R.id.home)
                putExtra("previous_page", previousPage)
            }
            context.startActivity(intent)
            return
        }

        // The resolved title, the previous page and the parameter map go to the fragment, which is
        // shown through a NavigationEvent.
        RxBus.post(NavigationEvent(fragment = ProductGalleryFragment.newInstance(
                null,
                null,
                title,
                "",
                previousPage,
                map
        )))
    }

    private fun goProductDetail(productId: String, url: String) {
        // A blank id or "0" opens nothing and only logs; loading has already been cleared by
        // navigateByItems.
        if (!productId.isBlank() && productId != "0") {
            AnalyticsTracker.track(PageEvent(url, previousPage, "urun_detay"))
            trackNotificationClick("urun_detay")
            val intent = if (AppSettings.FeatureFlags.isForceLogin && !ShopperPreferences.instance.isLoggedIn) {
                Intent(context, LoginActivity::class.java).apply { putExtra("class_name", ProductDetailActivity::class.java.name) }
            } else {
                Intent(context, ProductDetailActivity::class.java)
            }
            intent.putExtra("product_id", productId)
            intent.putExtra("previous_page", previousPage)
            context.startActivity(intent)
        } else {
            Logger.d(logTag, "ProductDetail açılmayacak çünkü productId geçersiz.")
        }
    }

    private fun goWebview(url: String) {
        Logger.d(LogTags.urlForWebview, "link parser goWebview url başlangıç : $url")
        // Loading is cleared here as well because this method is reached directly from the network
        // callbacks and from goPage, not only after navigateByItems.
        view.setLoading(false)

        AnalyticsTracker.track(PageEvent(url, previousPage, "webview"))
        trackNotificationClick("webview")

        Logger.d(logTag, "goWebView without parameter : $url")

        // MobileNotifyClose and language are added only when absent. For example, "/p?a=1" becomes
        // "/p?a=1&MobileNotifyClose&language=" plus the stored language, "/p" gets "?" instead of
        // "&", and a url already holding MobileNotifyClose but no language always gets
        // "&language=" appended.
        val webUrl = when {
            (url.contains("MobileNotifyClose") && url.contains("language="))
            -> url
            (url.contains("MobileNotifyClose") && !url.contains("language="))
            -> "$url&language=${ShopperPreferences.instance.language}"
            (url.contains("language=") && !url.contains("MobileNotifyClose"))
            -> "$url${if (url.contains("?")) "&" else "?"}MobileNotifyClose"
            else -> "$url${if (url.contains("?")) "&" else "?"}MobileNotifyClose&language=${ShopperPreferences.instance.language}"
        }

        Logger.d(LogTags.urlForWebview, "link parser goWebview url son : $webUrl")
        view.openUrl(url = webUrl)
    }

    /**
     * Entry point: a null items list triggers local or server resolution, while a non-null list
     * (even empty) is dispatched directly.
     */
    fun parseLink(
            url: String,
            previosPage: String = ShowcaseLinkSource.defaultSource(),
            fromNotification: Boolean = false,
            items: List<TypeItem>? = null,
            notificationTitle:String = "",
            notificationBody:String = ""
    ) {
        // Every branch below clears loading again, either in the notifications path, in goWebview
        // or in navigateByItems.
        view.setLoading(true)
        this.previousPage = previosPage
        this.notificationTitle = notificationTitle
        this.notificationBody = notificationBody
        Log.d(logTag, "start Link Parser : $url")
        if (items == null) {
            // Any url containing "/notifications" is routed to the list without a server call.
            if (url.contains("/notifications")) {
                Logger.d(logTag, "bildirimler sayfası açılacak.")
                view.setLoading(false)
                goNotifications(url)
            } else {
                val params = AppConfig.instance.defaultParams
                // The link is added to the default parameter map under "link" before the request
                // is enqueued.
                params["link"] = url
                // The request runs asynchronously; failures, non-2xx responses and bodies whose
                // success flag is not true all fall back to the webview with the original url.
                ApiClient.instance.service().getMobileLink(params).enqueue(object : Callback<MobileLinkResponseItem> {
                    override fun onFailure(call: Call<MobileLinkResponseItem>, throwable: Throwable) {
                        Logger.c(logTag, "link parse edilemediği için webview açılacak. ${throwable.message}")
                        goWebview(url)
                    }

                    override fun onResponse(call: Call<MobileLinkResponseItem>, response: Response<MobileLinkResponseItem>) {
                        if (response.isSuccessful) {
                            if (response.body()?.success == true) {
                                // A missing data list becomes an empty list, which in
                                // navigateByItems leads to the webview with the url.
                                val list = response.body()?.data ?: arrayListOf()
                                // The previous page captured by this closure is passed along,
                                // together with the notification title and body.
                                navigateByItems(list, previosPage, "", true , url, notificationTitle, notificationBody)
                            } else {
                                Logger.c(logTag, "parse edilemeyen link webview açılacak. url : $url")
                                goWebview(url)
                            }
                        } else {
                            goWebview(url)
                        }
                    }
                })
            }
        } else {
            // The url is passed along so that a list with no routing or gallery item still opens
            // it in the webview.
            navigateByItems(items, previosPage,"", true, url, notificationTitle, notificationBody)
        }

    }


    fun navigateByItems(
            items: List<TypeItem>,
            previosPage: String,
            productListHeader:String = "",
            fromNotification: Boolean = true,
            url: String = "",
            notificationTitle:String = "",
            notificationBody:String = ""
    ) {
        // The fields are overwritten so that the go methods called below use this call's previous
        // page and notification texts.
        previousPage = previosPage
        this.notificationTitle = notificationTitle
        this.notificationBody = notificationBody
        var isWebview = false
        var isBrands = false
        var isBranchOffices = false
        var page: String? = null
        var contentId: String? = null
        var webUrl = url

        var productId: String? = null
        val params = HashMap<String, Any>()
        // Galeri parametreleri toplanır; yönlendirme belirleyen ilk öğede döngü biter.
        for (item in items) {
            // Items without a type are skipped and do not stop the loop.
            val key = item.type ?: continue
            val value = item.type_id
            when (key) {
                "multi1",
                "multi2",
                "multi3",
                "perpage",
                "barcode",
                "q",
                "pg",
                "tag",
                "sort",
                "category",
                "brand",
                "model",
                "price",
                "stock",
                "type1",
                "type2",
                "newproducts",
                "discounted",
                "related" -> {
                    // Gallery keys accumulate until a routing item breaks the loop; a null type_id
                    // is stored as an empty string, and a repeated key keeps its last value.
                    params[key] = value ?: ""
                }
                "product" -> {
                    // Because every routing case breaks, at most one of productId, isBrands, page,
                    // contentId, isWebview and isBranchOffices is set. With items [category=5,
                    // product=12], params holds category but product detail wins; with
                    // [product=12, category=5] the category is never read.
                    productId = value
                    break
                }
                "brands" -> {
                    isBrands = true
                    break
                }
                "tel" -> {
                    // The dialer starts at once and the loop continues, so with items [tel=123]
                    // alone nothing else is set and goWebview(url) also runs afterwards.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$value"))
                    context.startActivity(intent)
                }
                "page" -> {
                    page = value
                    break
                }
                "content_html" -> {
                    contentId = value
                    break
                }
                "supplier",
                "customer_service_category",
                "combination_category",
                "combination",
                "url_scheme",
                "blog",
                "news",
                "store",
                "content",
                "blog_category" -> {
                    // The item's value is used as the web address only when no url was passed in;
                    // otherwise the original url is kept.
                    webUrl = if (url.isEmpty()) value ?: "" else url
                    isWebview = true
                    break
                }
                "branch_offices" -> {
                    isBranchOffices = true
                    break
                }
            }
        }

        // Loading is cleared before dispatch, covering the paths through goProductDetail, goPage
        // and the others that do not clear it themselves.
        view.setLoading(false)

        // Dispatch order is product, content, page, branch offices, brands, webview, then gallery;
        // gallery parameters are used only when no routing item was found.
        if (productId != null) {
            // The original url, not webUrl, is passed on and is used only for the analytics event.
            goProductDetail(productId, url)
            Logger.d(logTag, "goProuctDetail product id : $productId ")
        } else if (contentId != null) {
            goContentHtml(contentId, url)
            Logger.d(logTag, "goContentHtml content_id: $contentId ")
        } else if (page != null) {
            goPage(page, url)
            Logger.d(logTag, "goPage page_value: $page ")
        } else if (isBranchOffices) {
            goBranchOffices(url)
            Logger.d(logTag, "goBranchOffices : ")
        } else if (isBrands) {
            goBrands(url)
            Logger.d(logTag, "goBrands : ")
        } else if (isWebview) {
            // webUrl is the item value when parseLink or the caller passed an empty url.
            goWebview(url = webUrl)
        } else if (params.isNotEmpty()) {
            goProductGallery(params, productListHeader, url)
            Logger.d(logTag, "goProductGallery : $params")
        } else {
            // Reached when no item had a routing or gallery type, including an empty list.
            goWebview(url)
        }
    }

}
