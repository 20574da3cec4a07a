/*
 * Shows one page in a full-screen WebView. onCreate takes the address from the launching intent's
 * "url" extra. Without that extra, it uses the application host cut at "/rest1". The address is
 * passed through ExtensionKt.urlWithUserLoginSafety, JavaScript and wide viewport are turned on,
 * and the page loads. UrlOverrideClient keeps every later navigation inside the same view, and
 * onBackPressed steps back through that view's history before letting the activity close.
 */
package com.velvania.shopper.app_modules.app_opening;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvania.mado.R;
import com.velvania.shopper.ApplicationsManager;
import com.velvania.shopper.util.ExtensionKt;

public final class WebAppActivity extends Activity
{
	private WebView webView;
	private String url;

	@Override
	public void onBackPressed()
	{
		// Back pops one WebView history entry; the activity finishes normally once there is
		// nothing to go back to.
		if (webView != null && webView.canGoBack())
		{
			if (webView != null) webView.goBack();
		}
		else
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_webview);

		String HOST = ApplicationsManager.getInstance().getHost();
		Intent intent = getIntent();
		Bundle extras;
		// The key check matters because getString on a missing key gives null, which would skip
		// the host fallback below.
		if (intent != null && (extras = intent.getExtras()) != null && extras.containsKey("url"))
		{
			Bundle urlExtras = getIntent().getExtras();
			url = urlExtras != null ? urlExtras.getString("url") : null;
		}
		else url = kotlin.text.StringsKt.substringBefore(HOST, "/rest1", HOST);

		// urls handling
		url = url != null ? ExtensionKt.urlWithUserLoginSafety(url) : null;

		webView = (WebView) findViewById(R.id.webview);
		// Setting the client before loadUrl routes the first page and every later link through
		// UrlOverrideClient.
		if (webView != null) { webView.setWebViewClient(new UrlOverrideClient()); }

		if (webView != null) webView.setFocusableInTouchMode(true);
		if (webView != null) {
			WebSettings settings = webView.getSettings();
			if (settings != null) settings.setJavaScriptEnabled(true);
		}

		if (webView != null) webView.setWebChromeClient(new WebChromeClient());

		if (webView != null) {
			WebSettings settings = webView.getSettings();
			if (settings != null) settings.setUseWideViewPort(true);
		}

		if (webView != null) webView.loadUrl(url);
	}

	public final class UrlOverrideClient extends WebViewClient
	{
		// loads every requested url inside the same WebView
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning true tells WebView the navigation is already handled, so it is not passed
			// to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
