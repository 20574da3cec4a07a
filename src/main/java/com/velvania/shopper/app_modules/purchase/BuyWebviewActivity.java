/*
 * Shows a payment page in a WebView and, when that page reports a finished order, fetches the
 * order and sends it to analytics. onCreate reads the page address from the launching Intent, then
 * configureWebView sets up the WebView's clients and loads the page. configureWebView also
 * registers MobileAppBridge under the JavaScript name mobileApp, so page scripts can call
 * sendOrderNumber. That call looks the order up by its code through ApiClient and passes the
 * result to Analytics as a purchase summary, a payment event and per-product purchase data. A page
 * URL containing key=exitAndroidWebview sends the user back to MainActivity.
 */
package com.velvania.shopper.app_modules.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.velvania.mado.R;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.analytics.Analytics;
import com.velvania.shopper.events.CartCountChangedEvent;
import com.velvania.shopper.events.RxBus;
import com.velvania.shopper.model.OrderDetailItem;
import com.velvania.shopper.model.OrderItem;
import com.velvania.shopper.model.data.CartCountChangeData;
import com.velvania.shopper.model.response.GetOrderResponseResponseItem;
import com.velvania.shopper.network.api.ApiClient;
import com.velvania.shopper.base.SimpleActionBarBaseActivity;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The activity's views are filled in onCreate, and every later method reads them through these
 * fields. Navigation callbacks show frameLayout while a page loads, and progress callbacks hide it
 * again once a page has fully loaded.
 */
public final class BuyWebviewActivity extends SimpleActionBarBaseActivity {

    // Variables
    private final String logTag = BuyWebviewActivity.class.getSimpleName();
    /**
     * Both aliases point at this activity, so the anonymous inner classes can use it without
     * qualified this.
     */
    private final Context context = this;
    private final Activity activity = this;

    /**
     * Empty until onCreate copies the url extra, which configureWebView then loads. It stays empty
     * when the Intent has extras but no url key.
     */
    private String url = "";

    // Views
    private WebView webView;
    /**
     * Its max is set to 100 in onCreate, to match the 0 to 100 range that onProgressChanged
     * reports.
     */
    private ProgressBar progressBar;
    /**
     * Overlay that wraps the loading indicator. It is made visible on each navigation and progress
     * tick, and set to GONE only when progress reaches 100.
     */
    private FrameLayout frameLayout;

    private final class MobileAppBridge {

        /**
         * The context is only checked for null and then dropped. The bridge never holds on to it.
         */
        public MobileAppBridge(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "mContext");
        }

        /**
         * Called by page script, for example mobileApp.sendOrderNumber(code), once an order has
         * been placed. WebView runs such calls on its own bridge thread, not the UI thread, so
         * this method only posts an event and starts an asynchronous request.
         */
        @JavascriptInterface
        public final void sendOrderNumber(String orderCode) {

            // Kotlin's parameter null check: a null orderCode passed from JavaScript throws here,
            // before any event is posted or request is sent.
            Intrinsics.checkParameterIsNotNull(orderCode, "OrderCode");
            // Tells RxBus subscribers the cart changed, with a count of 0.0 and false. The same
            // event is posted when the exit URL is intercepted in shouldOverrideUrlLoading.
            RxBus.instance.post(new CartCountChangedEvent(
                    new CartCountChangeData(0.0, false)
            ));
            Logger.INSTANCE.d(logTag, "Sipariş işlemi Başarılı Sipariş Kodu -> " + orderCode);
            // The endpoint and the OrderStatusId list below both follow the isNewOrder preference.
            // The two reads must agree, so one endpoint is always paired with its own status list.
            String endPoint =
                    ShopperPreferences.instance.isNewOrder()
                            ? "getOrders2"
                            : "getOrders";
            // Starts from the app's shared default request parameters, then adds the
            // order-specific keys below.
            HashMap<String, Object> params = AppConfig.instance.getDefaultParams();
            if(ShopperPreferences.instance.isNewOrder()) {
                //OrderStatusId, OrderCode parametreleri gelmeli
                params.put("OrderStatusId", "2,3,4,5,6,7,8,9,10,11,12,13");
            }else{
                params.put("OrderStatusId", "1,2,3,4,5,6,7,8,9");
            }
            // Together with OrderCode, this narrows the lookup to the single order just placed,
            // whatever its status.
            params.put("MobileOrderGetAllStatus", true);
            params.put("OrderCode", orderCode);

            // The request is asynchronous, so sendOrderNumber returns right away. All analytics
            // work happens in the callback, and the JavaScript caller gets no result back.
            ApiClient.instance.getApi()
                    .getOrders(params, endPoint)
                    .enqueue(new Callback<GetOrderResponseResponseItem>() {
                        @Override
                        public void onResponse(
                                Call<GetOrderResponseResponseItem> call,
                                Response<GetOrderResponseResponseItem> response) {
                            Intrinsics.checkParameterIsNotNull(call, "call");
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            Logger.INSTANCE.d(logTag, "Sipariş koduna göre data çekildi -> onResponse");
                            // Analytics are sent only when the HTTP call succeeds, the body is
                            // present and its success flag is true. Every other case falls through
                            // to the error log after this block.
                            if (response.isSuccessful()) {
                                GetOrderResponseResponseItem responseData = response.body();
                                if (responseData != null && responseData.getSuccess()) {
                                    OrderItem order = null;
                                    ArrayList<OrderDetailItem> orderItems = null;

                                    // Only the first order in the data list is used. getOrNull
                                    // gives null for an empty list, and the code below then sends
                                    // empty strings and zeros instead of skipping analytics.
                                    if (responseData.getData() != null) {
                                        order = CollectionsKt.getOrNull(responseData.getData(), 0);
                                    }

                                    // orderItems stays null when there is no order. The
                                    // PurchaseInfo item count then becomes 0.
                                    if (order != null)
                                        orderItems = order.getOrderDetails();

                                    // Each field defaults to an empty string, so analytics never
                                    // receives a null where the order lacks a value.
                                    String paymentTypeForGA = "";
                                    String cargoForGA = "";
                                    String localPriceForGA = "";
                                    String countryForGA = "";
                                    String cityForGA = "";
                                    String townForGA = "";

                                    if (order != null && order.getPaymentType() != null) {
                                        paymentTypeForGA = order.getPaymentType();
                                    }

                                    if (order != null && order.getCargo() != null) {
                                        cargoForGA = order.getCargo();
                                    }

                                    StringCompanionObject stringCompaionObject = StringCompanionObject.INSTANCE;
                                    // Formats the total with Turkish grouping: a total of 1234.5
                                    // becomes "1.234,50". The copyOf call simply passes a
                                    // one-element argument array to format.
                                    localPriceForGA = java.lang.String.format(
                                            new Locale("tr", "TR"),
                                            "%,.2f",
                                            java.util.Arrays.copyOf(new Object[]{order != null ? order.getOrderTotalPrice() : null},
                                                    1)
                                    );
                                    // Appends the currency code after a space, for example
                                    // "1.234,50 TRY", giving the human-readable total sent to
                                    // PurchaseInfo.
                                    localPriceForGA = localPriceForGA + " "
                                            + (order != null ? order.getCurrency() : null);

                                    if (order != null && order.getDeliveryCountry() != null) {
                                        countryForGA = order.getDeliveryCountry();
                                    }

                                    if (order != null && order.getDeliveryCity() != null) {
                                        cityForGA = order.getDeliveryCity();
                                    }

                                    if (order != null && order.getDeliveryTown() != null) {
                                        townForGA = order.getDeliveryTown();
                                    }

                                    // Argument order matters here: payment type, cargo, formatted
                                    // price, country, city, town, then the number of order lines
                                    // (not the sum of quantities).
                                    Analytics.PurchaseInfo purchaseInfo = new Analytics.PurchaseInfo(
                                            paymentTypeForGA,
                                            cargoForGA,
                                            localPriceForGA,
                                            countryForGA,
                                            cityForGA,
                                            townForGA,
                                            orderItems != null ? orderItems.size() : 0
                                    );
                                    // Three separate analytics calls are made in order: the
                                    // purchase summary, the payment event, then the full purchase
                                    // data with products at the end.
                                    Analytics.instance.logPurchaseInfo(purchaseInfo);

                                    // Carries only the currency and payment type, each falling
                                    // back to an empty string.
                                    Analytics.instance.logPaymentEvent(
                                            new Analytics.PaymentEvent(
                                                    order != null && order.getCurrency() != null
                                                            ? order.getCurrency()
                                                            : "",
                                                    order != null && order.getPaymentType() != null
                                                            ? order.getPaymentType()
                                                            : ""));

                                    // Debug log of the same summary. Unlike the analytics values
                                    // above, it prints the raw getters, so missing fields show as
                                    // null here.
                                    Logger.INSTANCE.d(logTag,
                                            "Sipariş genel analitik : \n" +
                                                    "Ödeme yöntemi -> " +
                                                    (order != null ? order.getPaymentType() : null) +
                                                    " \n" +
                                                    "Kargo Firması -> " +
                                                    (order != null ? order.getCargo() : null) +
                                                    " \n" +
                                                    "Genel Toplam -> " +
                                                    java.lang.String.format(
                                                            new Locale("tr", "TR"),
                                                            "%,.2f",
                                                            java.util.Arrays.copyOf(new Object[]{order != null ? order.getOrderTotalPrice() : null},
                                                                    1)
                                                    ) +
                                                    " " +
                                                    (order != null ? order.getCurrency() : null) +
                                                    " \n" +
                                                    "Ülke -> " +
                                                    (order != null ?
                                                            order.getDeliveryCountry() :
                                                            null) +
                                                    " \n" +
                                                    "Şehir -> " +
                                                    (order != null ? order.getDeliveryCity() : null) +
                                                    " \n" +
                                                    "semt -> " +
                                                    (order != null ? order.getDeliveryTown() : null) +
                                                    " \n" +
                                                    "Ürün Sayısı -> " +
                                                    (order != null && order.getOrderDetails() != null
                                                            ? order.getOrderDetails().size()
                                                            : null)
                                    );

                                    // Collects one AnalyticsProduct per order line for
                                    // PurchaseData. It stays empty when there is no order or no
                                    // details list.
                                    ArrayList<Analytics.AnalyticsProduct> tempProducts =
                                            new ArrayList<Analytics.AnalyticsProduct>();
                                    if (order != null && order.getOrderDetails() != null) {
                                        // Per-line values default individually: price to 0.0, both
                                        // exchange rates to 1.0, quantity to 1 and text fields to
                                        // an empty string. One incomplete line therefore never
                                        // stops the others from being reported.
                                        for (OrderDetailItem productItem : order.getOrderDetails()) {
                                            // Unit price converted into the order's currency
                                            double productPriceForGA =
                                                    (productItem.getSellingPrice() != null ? productItem.getSellingPrice() : 0.0) *
                                                            (productItem.getSellingCurrencyExchangeRate() != null ? productItem.getSellingCurrencyExchangeRate() : 1.0);
                                            // Converts the line price into the order's currency.
                                            // For example, a selling price of 10 at a line rate of
                                            // 30, divided by an order rate of 1.5, gives 200. A
                                            // missing order rate counts as 1.0, which leaves the
                                            // value unchanged.
                                            productPriceForGA /= order.getExchangeRate() != null ? order.getExchangeRate() : 1.0;

                                            // Quantity arrives as text. toLongOrNull gives null
                                            // for text that is not a whole number, such as "2.5"
                                            // or "abc".
                                            Long quantityForGA = productItem.getQuantity() != null
                                                    ? StringsKt.toLongOrNull(productItem.getQuantity())
                                                    : null;
                                            // Both a missing and an unparseable quantity count as
                                            // one unit. For example, "3" gives 3, while null or
                                            // "x" gives 1.
                                            if (quantityForGA == null) {
                                                quantityForGA = 1L;
                                            }

                                            // Argument order: id, name, category, quantity, brand,
                                            // selling currency, converted price. The currency
                                            // passed is the line's selling currency, even though
                                            // the price has been converted into the order's
                                            // currency.
                                            Analytics.AnalyticsProduct tempProduct =
                                                    new Analytics.AnalyticsProduct(
                                                            productItem.getProductId() != null ?
                                                                    productItem.getProductId() :
                                                                    "",
                                                            productItem.getProductName() != null ?
                                                                    productItem.getProductName() :
                                                                    "",
                                                            productItem.getCategory() != null ?
                                                                    productItem.getCategory() :
                                                                    "",
                                                            quantityForGA,
                                                            productItem.getBrand() != null ?
                                                                    productItem.getBrand() :
                                                                    "",
                                                            productItem.getSellingCurrency() != null ?
                                                                    productItem.getSellingCurrency() :
                                                                    "",
                                                            productPriceForGA
                                                    );

                                            // Logs the raw quantity text, but the converted price,
                                            // so the logged quantity can differ from the one sent
                                            // when parsing fell back to 1.
                                            Logger.INSTANCE.d(logTag, "purchase ProductItem : \n" +
                                                    "id:" +
                                                    productItem.getProductId() + "\n" +
                                                    "name:" +
                                                    productItem.getProductName() + "\n" +
                                                    "category:" +
                                                    productItem.getCategory() + "\n" +
                                                    "quantity:" +
                                                    productItem.getQuantity() + "\n" +
                                                    "brand:" +
                                                    productItem.getBrand() + "\n" +
                                                    "currency:" +
                                                    productItem.getSellingCurrency() + "\n" +
                                                    "price:" +
                                                    productPriceForGA +
                                                    "\n");
                                            tempProducts.add(tempProduct);
                                        }
                                    }

                                    // Argument order: total, currency, cargo charge with VAT,
                                    // cargo name, order code, transaction id, product list.
                                    // Numbers default to 0.0 and text to an empty string when the
                                    // order or a field is missing.
                                    Analytics.PurchaseData purchaseData = new Analytics.PurchaseData(
                                            order != null && order.getOrderTotalPrice() != null
                                                    ? order.getOrderTotalPrice()
                                                    : 0.0,
                                            order != null && order.getCurrency() != null
                                                    ? order.getCurrency()
                                                    : "",
                                            order != null && order.getCargoChargeWithVat() != null
                                                    ? order.getCargoChargeWithVat()
                                                    : 0.0,
                                            order != null && order.getCargo() != null
                                                    ? order.getCargo()
                                                    : "",
                                            order != null && order.getOrderCode() != null
                                                    ? order.getOrderCode()
                                                    : "",
                                            order != null && order.getTransactionId() != null
                                                    ? order.getTransactionId()
                                                    : "",
                                            tempProducts
                                    );

                                    // Repeats the PurchaseData header fields, with the same
                                    // defaults, for debugging. The cargo charge and product list
                                    // are not included.
                                    Logger.INSTANCE.d(logTag, "purchase ReadyData : \n" +
                                            "price:" +
                                            (order != null && order.getOrderTotalPrice() != null
                                                    ? order.getOrderTotalPrice()
                                                    : 0.0) + "\n" +
                                            "currency:" +
                                            (order != null && order.getCurrency() != null
                                                    ? order.getCurrency()
                                                    : "") + "\n" +
                                            "cargo:" +
                                            (order != null && order.getCargo() != null
                                                    ? order.getCargo()
                                                    : "") + "\n" +
                                            "orderCode:" +
                                            (order != null && order.getOrderCode() != null
                                                    ? order.getOrderCode()
                                                    : "") + "\n" +
                                            "transactionId:" +
                                            (order != null && order.getTransactionId() != null
                                                    ? order.getTransactionId()
                                                    : "")
                                    );
                                    // The final analytics call. The return after it skips the
                                    // error log, which is only reached when one of the success
                                    // checks failed.
                                    Analytics.instance.logPurchase(purchaseData);

                                    return;
                                }
                            }
                            // The server message is only read when there is a body. getApiMessage
                            // turns it into the logged text, and it falls back to an empty string
                            // when absent.
                            String apiMessage = response.body() != null && response.body()
                                    .getMessage() != null
                                    ? ExtensionKt.getApiMessage(response.body()
                                    .getMessage())
                                    : null;
                            // Failure is only logged. No analytics are sent, no retry is made and
                            // the page is not told.
                            Logger.INSTANCE.error(logTag, "Sipariş koduna göre data çekilme işlemi false  -> " +
                                    (apiMessage != null ? apiMessage : ""));
                        }

                        // Reached when the request could not complete or its response could not be
                        // read. Nothing is retried, and the user sees no change.
                        @Override
                        public void onFailure(Call<GetOrderResponseResponseItem> call,
                                              Throwable t) {
                            Intrinsics.checkParameterIsNotNull(call, "call");
                            Intrinsics.checkParameterIsNotNull(t, "t");
                            Logger.INSTANCE.error(logTag, "Sipariş koduna göre data çekilme işlemi başarısız  -> " +
                                    t.getMessage());
                        }
                    });
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------

    // Init

    //------------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------

    private final void setupToolbar() {
        // The title comes from resources and is shown in the custom action bar together with its
        // back affordance flag.
        String title = getString(R.string.payment_page);
        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.payment_page)");
        setCustomActionBar(title, true);
    }

    /**
     * Must run after onCreate has found the views, because the callbacks set here use frameLayout
     * and progressBar without null checks. The null checks on webView only guard against a layout
     * without that view.
     */
    private final void configureWebView() {

        // These headers go with the first loadUrl request only. Later navigations inside the page
        // do not carry them.
        Map<String, String> httpHeaders = new HashMap<String, String>();
        httpHeaders.put("X-Requested-With", "");

        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                // JavaScript is needed both for the payment page itself and for the page to call
                // mobileApp.sendOrderNumber.
                webSettings.setJavaScriptEnabled(true);
            }
        }
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setLoadWithOverviewMode(true);
            }
        }
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setUseWideViewPort(true);
            }
        }
        // Intercepts every link the page navigates to, so the page can close this screen by
        // navigating to a marked URL.
        if (webView != null) {
            WebViewClient webViewClient = new WebViewClient() {
                // Holds only the result of the current shouldOverrideUrlLoading call. It is reset
                // on each entry, so an earlier exit URL never cancels a later navigation.
                boolean willCancel;

                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    Intrinsics.checkParameterIsNotNull(view, "view");
                    Intrinsics.checkParameterIsNotNull(url, "url");
                    willCancel = false;
                    Logger.INSTANCE.d(logTag, "willOpen = " + url);
                    // Shows the loading overlay as soon as a navigation starts. onProgressChanged
                    // hides it when the page reaches 100.
                    frameLayout.setVisibility(View.VISIBLE);
                    // Case-sensitive substring match anywhere in the URL, query string included.
                    if (StringsKt.contains(url, "key=exitAndroidWebview", false)) {
                        // Navigation to the home screen only happens while this activity is
                        // resumed. The exit URL is cancelled either way, so the WebView never
                        // loads it.
                        if (isResumed()) {
                            Intent homeIntent = new Intent(activity,
                                    MainActivity.class);
                            // CLEAR_TOP means that if MainActivity is already in the task, the
                            // activities above it, this one included, are finished instead of a
                            // new stack being built.
                            homeIntent.setFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Passes the home menu id for MainActivity to act on when it opens.
                            homeIntent.putExtra("will_menu_navigate", R.id.home);
                            startActivity(homeIntent);
                            RxBus.instance.post(new CartCountChangedEvent(
                                    new CartCountChangeData(0.0, false)
                            ));
                        }
                        // Returning true keeps the WebView from loading the exit URL. Returning
                        // false lets every other URL load normally inside the WebView.
                        willCancel = true;
                    }
                    return willCancel;
                }
            };
            webView.setWebViewClient(webViewClient);
        }
        if (webView != null) {
            // Tracks loading progress so the overlay and progress bar reflect the current page.
            WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(
                        WebView view, int newProgress) {
                    // Progress callbacks can arrive after a navigation without a new
                    // shouldOverrideUrlLoading call, so visibility is set again on every tick.
                    frameLayout.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);

                    // Only exact completion hides the overlay, so it stays up while progress is at
                    // 99 or below.
                    if (newProgress == 100) {
                        frameLayout.setVisibility(View.GONE);
                        Logger.INSTANCE.d(logTag, "Sayfa %100 yüklendi.");
                    }
                    // The base WebChromeClient implementation is still called after the overlay
                    // updates.
                    super.onProgressChanged(view, newProgress);
                }
            };
            webView.setWebChromeClient(webChromeClient);
        }
        Logger.INSTANCE.d(logTag, "willOpen = " + url);
        if (webView != null) {
            // Loads the address taken from the Intent. An empty url means the WebView is asked to
            // load an empty address.
            webView.loadUrl(url, httpHeaders);
        }
        // Resets the bar for the first page. Later pages reset it through onProgressChanged.
        progressBar.setProgress(0);
        if (context != null && webView != null) {
            // Registers the bridge under the name mobileApp, which is the name page script must
            // use to call sendOrderNumber.
            webView.addJavascriptInterface(new MobileAppBridge(context),
                    "mobileApp");
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------

    // Override methods

    //------------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history, so the user can leave payment
        // sub-pages. The activity closes only when there is no earlier page.
        if (webView != null && webView.canGoBack()) {
            Logger.INSTANCE.d(logTag, "onBackPressed url: " + (webView != null ? webView.getUrl() : null));
            if (webView != null) {
                webView.goBack();
            }
        } else {
            // With no web history left, the default back handling closes this activity.
            super.onBackPressed();
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------

    // Life cycle methods

    //------------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content goes into the base activity's frame, so the views are looked up only after
        // this call.
        addContentLayout(R.layout.activity_buy_webview);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        // Matches the 0 to 100 range that WebChromeClient reports, so a progress value can be set
        // on the bar directly.
        progressBar.setMax(100);
        frameLayout = findViewById(R.id.frameLayout);
        // The screen view is logged on every creation, even when there are no extras and no page
        // is loaded.
        Analytics.instance.logScreenView("odeme_ekrani");
        Intent receivedIntent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(receivedIntent, "intent");
        // Without extras, neither the toolbar nor the WebView is configured, and the screen stays
        // blank.
        if (receivedIntent.getExtras() != null) {
            Intent receivedIntent2 = getIntent();
            Intrinsics.checkExpressionValueIsNotNull(receivedIntent2, "intent");
            Bundle bundles = receivedIntent2.getExtras();
            // Kotlin-style guard that throws if the extras vanished between the two getIntent
            // calls.
            if (bundles == null) {
                Intrinsics.throwNpe();
            }
            // A missing url key leaves an empty address, which configureWebView still tries to
            // load.
            url = bundles.containsKey("url")
                    ? bundles.getString("url")
                    : "";
            Logger.INSTANCE.d(logTag, url);
            // The toolbar is set before the WebView, and both only when extras exist.
            setupToolbar();
            configureWebView();
        }
    }

    @Override
    protected void onPause() {
        // Forwards the pause to the WebView, so its page activity pauses along with the activity.
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        // Resumes the WebView that onPause paused. Each step is skipped if the layout had no
        // webView.
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

}
