/*
 * Loads the url from its arguments into a WebView with JavaScript on. A back callback, registered
 * for the view's lifetime, is switched on or off after each navigation according to whether the
 * page can go back. So Back either steps back in the page or passes on to the activity.
 */
package com.velvania.shopper.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.velvania.mado.R
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.util.urlWithUserLoginSafety

/**
 * Shows a page of the shop's site inside the app; links open in the same view. While the page has
 * history, Back goes back in it (MainActivity hands Back to the dispatcher while this fragment is
 * on top).
 */
class WebViewFragment : BaseFragment() {

    companion object {
        fun newInstance(url: String): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.arguments = Bundle().apply { putString("url", url) }
            return fragment
        }
    }

    private var webView: WebView? = null

    /**
     * Starts disabled, so Back reaches the activity until the page has some history.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            webView?.goBack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_webview, container, false)
        val webView: WebView = view.findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Called whenever the page's history changes, which is the only time canGoBack's
            // answer can change.
            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                backCallback.isEnabled = view.canGoBack()
            }
        }
        webView.loadUrl((arguments?.getString("url") ?: "").urlWithUserLoginSafety())
        this.webView = webView
        // Tied to viewLifecycleOwner, so the callback is removed with the view and not added twice
        // when the view is rebuilt.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        return addContentView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed view, so a later goBack through the field does nothing.
        webView = null
    }
}
