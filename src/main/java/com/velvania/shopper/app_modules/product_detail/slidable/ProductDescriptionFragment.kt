/*
 * Shows either a product's description markup or a linked page in a WebView and decides where each
 * tapped link goes. newInstance puts markup or an address in the arguments. onCreateView reads
 * them, may wrap the markup in a header template from preferences, then calls setupWebView to
 * configure the view and load the content. Each tapped link is intercepted: PDFs open outside, and
 * other links go to the mobile-link API, whose reply opens a product detail screen or a product
 * gallery, or falls back to loadUrlOrExternal. loadedUrl is the only state kept between taps and
 * decides which form of a URL that fallback loads.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.binding.AbstractWebViewBinding
import com.velvania.shopper.model.response.MobileLinkResponseItem
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.isPdf
import com.velvania.shopper.util.urlWithUserLoginSafety
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

class ProductDescriptionFragment : BaseFragment2() {

    companion object {
        /**
         * The same "url" argument holds either HTML markup or an address, and isDescription tells
         * setupWebView which way to load it.
         */
        fun newInstance(url: String, isDescription: Boolean): ProductDescriptionFragment {
            val fragment = ProductDescriptionFragment()
            val args = Bundle()
            args.putSerializable("url", url)
            args.putBoolean("is_description", isDescription) // is_description olan link yada description olan Html mi? ayırmak için
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: AbstractWebViewBinding

    private val TAG = this.javaClass.simpleName

    private var url = ""
    private var isDescription = false
    /**
     * Holds the last URL that loadUrlOrExternal loaded in its login-safety form. It starts empty,
     * so the first http(s) fallback always loads that form.
     */
    private var loadedUrl = ""

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {

        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.defaultTextEncodingName = "utf-8"
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.displayZoomControls = false

        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progress.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progress.visibility = View.VISIBLE
            }

            // Every path returns true, so the WebView never follows a link by itself. Any page
            // change happens later in the API callback; when the response is not successful,
            // nothing is loaded.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                when {
                    url.isPdf() -> {
                        Toolkt.openPdf(url, view.context)
                        return true
                    }
                }

                // The tapped link is added to the default request params under "link", and the
                // server resolves it into typed entries.
                val params: HashMap<String, Any> = AppConfig.instance.getDefaultParams()
                params["link"] = url
                ApiClient.getApiService().getMobileLink(params).enqueue(object : Callback<MobileLinkResponseItem?> {

                    override fun onResponse(call: Call<MobileLinkResponseItem?>, response: Response<MobileLinkResponseItem?>) {

                        if (response.isSuccessful) {

                            val responseItem = response.body()!!

                            if (responseItem.success) { // response başarılı ise

                                val entries = HashMap<String, Any?>()
                                var notContainsProduct = true

                                // Each entry maps its type to its type_id, with a null type or id
                                // becoming "". A later entry with the same type overwrites an
                                // earlier one, and any entry of type "product" switches the result
                                // to the detail screen.
                                for (i in responseItem.data!!.indices) { // üretilen datayı parse ediyoruz

                                    entries[responseItem.data!![i].type ?: ""] = responseItem.data!![i].type_id ?: ""

                                    if (responseItem.data!![i].type == "product")
                                        notContainsProduct = false
                                }

                                // Example: data [{type "category", type_id 5}] gives entries
                                // {"category": 5} and no product. The gallery fragment is then
                                // added with those entries.
                                if (notContainsProduct) {

                                    activity?.supportFragmentManager?.let {
                                        it.addFragment(ProductGalleryFragment.newInstance(null, null, null, "", ShowcaseLinkSource.getSource(), entries), "ProductGalleryFragment")
                                    }
                                } else {

                                    // Nothing is opened if the response arrives after the
                                    // fragment is detached.
                                    val activityIntent: Intent? = ProductDetailActivity.newIntent(context ?: return, entries["product"].toString(), ShowcaseLinkSource.getSource())

                                    // The product's type_id, turned to a string, becomes the id
                                    // for the detail screen, and the slide-in animation replaces
                                    // the default transition.
                                    if (activityIntent != null) {
                                        startActivity(activityIntent)
                                        activity?.overridePendingTransition(R.anim.slide_in_right_medium, R.anim.nothing)
                                    }
                                }
                            } else {
                                // When the server reports no success, the link is handled on the
                                // device as a web or external link.
                                loadUrlOrExternal(url, view)
                            }
                        }
                    }

                    override fun onFailure(call: Call<MobileLinkResponseItem?>, t: Throwable) {
                        Logger.e(TAG, "detail html web : " + t.message)
                        loadUrlOrExternal(url, view)
                    }
                })

                return true
            }
        }

        // For a description the url field holds HTML markup, not an address, so it is loaded as data; with a
        // null base URL relative links in that markup do not resolve against any site. Otherwise it is a link.
        if (isDescription) {
            binding.webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
        } else {
            binding.webView.loadUrl(url)
        }
    }

    private fun loadUrlOrExternal(url: String, view: WebView) {

        // Only http and https links stay in this WebView. Other schemes, such as tel: or mailto:,
        // are handed to the system with ACTION_VIEW.
        if (url.startsWith("http:") || url.startsWith("https:")) {

            val userLoginSafetyUrl = url.urlWithUserLoginSafety()

            // On the first fallback for a link, its login-safety form is loaded and remembered. If
            // the same link falls back again while it is still the one remembered, the plain url
            // is loaded instead.
            if (loadedUrl != userLoginSafetyUrl) {

                loadedUrl = userLoginSafetyUrl
                view.loadUrl(userLoginSafetyUrl)
            } else {
                Logger.d(TAG, "bu url'e zaten kullanıcı girişi yapılmış.")
                view.loadUrl(url) // burada artık kullanıcı girişi yapmadan yükleyeceğiz bu url'i
            }
        } else {
            Logger.d(TAG, "https ve ya http ile başlamıyor, farklı bir link olabilir. Dış bağlantı açılacak. ")

            // startActivity throws when no app can handle the URI. The exception is logged, and
            // the tap then has no effect.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                view.context.startActivity(intent)
            } catch (e: Exception) {
                Logger.d(TAG, "url parse edilemiyor veya başka bir sorundan startActivity çalışmıyor.")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        Analytics.setGAScreenName("urun_aciklama")

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_product_description, container, false)

        url = arguments?.getString("url") ?: ""
        isDescription = arguments?.getBoolean("is_description") ?: false

        // Substitutes the markup into the template only when the template is non-empty and
        // contains the literal $htmlBody. For example, "<html><body>$htmlBody</body></html>" with
        // "<p>x</p>" becomes a full page.
        if (isDescription && ShopperPreferences.instance.productDescriptionHtmlHeader.isNotEmpty() && ShopperPreferences.instance.productDescriptionHtmlHeader.contains("\$htmlBody")) {
            url = (ShopperPreferences.instance.productDescriptionHtmlHeader.replace("\$htmlBody", url))
        }

        // Must run after url and isDescription are read, because setupWebView loads the content
        // straight away.
        setupWebView()

        return binding.root
    }

    /**
     * Forwards the fragment's pause to the WebView so that it pauses its own processing while
     * hidden; onResume undoes this.
     */
    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }
}
