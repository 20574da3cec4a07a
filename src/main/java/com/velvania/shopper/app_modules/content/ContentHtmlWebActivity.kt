/*
 * Shows an HTML content page, fetched by its content id, in a WebView and routes every link tapped
 * inside it. onCreate reads content_id and starts loadContent. Its callback renders the HTML at
 * once or, while the activity is not resumed, stores it in pendingHtml and hasPendingHtml for
 * onResume to render. loadHtml installs a WebViewClient that takes over all navigation: PDFs go to
 * Toolkt.openPdf, and other links are sent to getMobileLink. The reply opens a product detail
 * screen or a ProductGalleryFragment, or else falls back to openUrl, which loads web links in
 * place and hands other schemes to an outside app.
 */
package com.velvania.shopper.app_modules.content

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.model.response.ContentHtmlResponse
import com.velvania.shopper.model.response.MobileLinkResponseItem
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.isPdf
import com.velvania.shopper.util.urlWithUserLoginSafety

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContentHtmlWebActivity : SimpleActionBarBaseActivity() {

    private var webView: WebView? = null
    private lateinit var contentId : String
    private val logTag = "ContentHtmlWebActivity"
    /**
     * Holds the last result of urlWithUserLoginSafety that was loaded, so openUrl can tell a
     * repeated link.
     */
    private var lastUrl = ""
    private var pendingHtml: String? = null
    private var hasPendingHtml = false
    private fun setupToolbar() {
        webView = findViewById(R.id.webview)
    }

    private fun openUrl(url : String, view: WebView) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            val safetyUrl = urlWithUserLoginSafety(url)

            // A new converted URL is remembered and loaded; if the same converted URL comes up
            // again in a row, the plain url is loaded instead, so the converted form is loaded
            // only once in a row.
            if (lastUrl != safetyUrl) {
                lastUrl = safetyUrl
                view.loadUrl(safetyUrl)
            }
            else {
                Logger.d(logTag, "bu url'e zaten kullanıcı girişi yapılmış.")
                view.loadUrl(url)
            }
        } /// app link içinde https ve http geçmiyor. farklı bir link olabilir. dış bağlantı açılacak.
        else {
            Logger.d(logTag, "https ve ya http ile başlamıyor, farklı bir link olabilir. Dış bağlantı açılacak. ")
            try {
                // Links such as tel: or mailto: go to whichever app handles ACTION_VIEW; if no app
                // handles it, startActivity throws, and the catch below only logs.
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                view.context.startActivity(intent)
            }
            catch (e : Exception) {
                Logger.d(logTag, "url parse edilemiyor veya başka bir sorundan startActivity çalışmıyor.")
            }
        }
    }

    private fun loadContent() {
        // The progress bar shown here is hidden on each failure branch; on success it stays up
        // until onPageFinished of the installed client hides it.
        showProgressBar()
        ApiClient.service().getContent(contentId, AppConfig.instance.defaultParams).enqueue(object : Callback<ContentHtmlResponse> {
            override fun onFailure(call: Call<ContentHtmlResponse>, t: Throwable) {
                Logger.c(logTag, "load data : ${t.message}")
                hideProgressBar()
            }

            override fun onResponse(call: Call<ContentHtmlResponse>, response: Response<ContentHtmlResponse>) {
                if (response.isSuccessful) {
                    if (response.body()?.success == true) {
                        // A response that arrives while the activity is not resumed is kept for
                        // onResume, so the WebView is not loaded after its own onPause.
                        if (isResumed) {
                            loadHtml(response.body()!!.data!!.content)
                        }
                        else {
                            pendingHtml = response.body()!!.data!!.content
                            hasPendingHtml = true
                        }
                    }
                    else {
                        Logger.c(logTag, "İtem false döndü")
                        hideProgressBar()
                    }
                }
                else {
                    Logger.c(logTag, "laod data response false")
                    hideProgressBar()
                }
            }
        })
    }

    /**
     * Settings and the client are applied again on every call; the HTML is loaded with no base
     * URL, so it has no origin to resolve relative links against.
     */
    private fun loadHtml(html : String?) {
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.defaultTextEncodingName = "utf-8"
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.displayZoomControls = false
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                hideProgressBar()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgressBar()
            }

            // Returning true for every URL stops the WebView from navigating by itself; every load
            // goes through this method or openUrl.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.isPdf()) {
                    Toolkt.openPdf(url, view.context)
                }
                else {
                    val params = AppConfig.instance.defaultParams
                    // The tapped URL travels to the server as the link parameter, which maps it to
                    // typed targets.
                    params["link"] = url

                    ApiClient.service().getMobileLink(params).enqueue(object : Callback<MobileLinkResponseItem> {
                        override fun onFailure(call: Call<MobileLinkResponseItem>, t: Throwable) {
                            Logger.c(logTag, "failure : ${t.message}")
                            openUrl(url ,view)
                        }

                        override fun onResponse(call: Call<MobileLinkResponseItem>, response: Response<MobileLinkResponseItem>) {
                            if (response.isSuccessful) {
                                if (response.body()!!.success) {
                                    // Each item becomes a type to type_id entry, with missing
                                    // values stored as empty strings, and a later duplicate type
                                    // overwrites the earlier one. For example, (category, 12) and
                                    // (brand, 5) give {category=12, brand=5} and open the gallery,
                                    // while adding (product, 99) opens the detail page for 99
                                    // instead.
                                    var canDeepLinkOpen = true
                                    val link = HashMap<String, Any>()
                                    for (item in response.body()!!.data!!) {
                                        link[item.type ?: ""] = item.type_id ?: ""
                                        if (item.type == "product")
                                            canDeepLinkOpen = false
                                    }
                                    if (canDeepLinkOpen)
                                    {
                                        // If the activity is no longer resumed when the reply
                                        // arrives, the gallery is not shown and the link is
                                        // dropped.
                                        if (isResumed) {
                                            supportFragmentManager.addFragment(ProductGalleryFragment.newInstance(null, null, null, "", ShowcaseLinkSource.getSource(), link), "ProductGalleryFragment")
                                        }
                                    }
                                    else {

                                        val intent = ProductDetailActivity.newIntent(this@ContentHtmlWebActivity, link["product"].toString(), ShowcaseLinkSource.getSource())
                                        // newIntent may return null, in which case the tap opens
                                        // nothing.
                                        if (intent != null) {
                                            startActivity(intent)
                                            overridePendingTransition(R.anim.slide_in_right_medium, R.anim.nothing)
                                        }
                                    }
                                }
                                else {
                                    Logger.c(logTag, "false :")
                                    openUrl(url ,view)
                                }
                            }
                        }
                    })
                }
                // The PDF branch also returns true, so the WebView never tries to render the PDF
                // itself.
                return true
            }
        }
        webView!!.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addContentLayout(R.layout.simple_webview)

        Analytics.AnalyticsTracker.trackScreen("icerik_sayfalari")

        // Without extras no request is made, contentId stays uninitialized and the page remains
        // empty.
        if (intent.extras != null) {
            // A missing content_id is sent to the server as an empty id.
            contentId = intent.extras?.getString("content_id") ?: ""
            loadContent()
        }
        // This runs after loadContent has started the request; the response is delivered
        // asynchronously later, by which time webView has already been found.
        setupToolbar()
    }

    override fun onPause() {
        super.onPause()
        webView!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView!!.onResume()
        // The flag is cleared before rendering, so the stored HTML is loaded only once even across
        // repeated resumes.
        if (hasPendingHtml) {
            hasPendingHtml = false
            loadHtml(pendingHtml)
            pendingHtml = null
        }
    }

}
