/*
 * Adds a product to the user's favorites through the API and reports the outcome to a
 * FavoriteAddCallback. The product and sub-product ids are added to the app's default request
 * parameters, and the call is queued asynchronously with Retrofit. A successful body records an
 * add-to-favorites analytics event, priced with VAT, and passes the returned product to
 * onFavoriteAdded. An unsuccessful body is logged and reported through onFavoriteAddFailed. A
 * transport failure is logged with the exception message, and the user gets a check-connection
 * string instead.
 */
package com.velvania.shopper.app_modules.favorite;

import com.velvania.mado.R;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.analytics.Analytics;
import com.velvania.shopper.network.api.ApiClient;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.FavoriteData;
import com.velvania.shopper.model.response.FavoriteAddOrDeleteResponseItem;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FavoriteAddRepository {
    private final String logTag = "AddFavoriteRepository";
    /**
     * Receives every outcome of addFavorite. It is set once by the constructor.
     */
    private final FavoriteAddCallback view;

    public final void addFavorite(final FavoriteData data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        HashMap<String, Object> params = AppConfig.instance.getDefaultParams();
        params.put("ProductId", data.getProductId());
        params.put("SubProductId", data.getSubProductId());
        // enqueue returns at once; exactly one of onResponse or onFailure runs later, on the main
        // thread for Retrofit on Android.
        ApiClient.INSTANCE.getService().addFavorite(params).enqueue(new Callback<FavoriteAddOrDeleteResponseItem>() {
            @Override
            public void onResponse(Call<FavoriteAddOrDeleteResponseItem> call, Response<FavoriteAddOrDeleteResponseItem> response) {
                if (response != null) {
                    FavoriteAddOrDeleteResponseItem body = response.body();
                    // Success needs a non-null body whose success flag is true. A null response,
                    // an HTTP error with no body, or success false all fall through to the failure
                    // path below.
                    if (body != null && body.getSuccess()) {
                        body = response.body();
                        ProductItem responseProduct = body != null ? body.getData() : null;
                        ProductItem product;
                        // A success without product data still yields an empty ProductItem, so the
                        // analytics event and the callback always receive a non-null product.
                        if (responseProduct == null) {
                            product = new ProductItem();
                        } else {
                            product = responseProduct;
                        }

                        ArrayList<Analytics.AnalyticsProduct> products = new ArrayList<>();
                        String category = product.getCategory_name();
                        if (category == null) {
                            category = "";
                        }

                        // The product is reported with quantity 1 and a VAT-inclusive price. The
                        // same addVat value is used as the cart total on the next line.
                        Analytics.AnalyticsProduct analyticsProduct = new Analytics.AnalyticsProduct(product.getId(), product.getTitle(), category, Long.valueOf(1L), product.getBrand(), product.getTarget_currency(), Double.valueOf(ExtensionKt.addVat(product.getPrice_sell(), product.getVat())));
                        products.add(analyticsProduct);
                        Analytics.AnalyticsTracker.trackAddToFavorites(new Analytics.AnalyticsCart(product.getTarget_currency(), products, ExtensionKt.addVat(product.getPrice_sell(), product.getVat())));
                        FavoriteAddCallback callback = FavoriteAddRepository.this.getView();
                        body = response.body();
                        String message;
                        List<MessageItem> messages;
                        // The API message is used when the body, its message list and the message
                        // extracted from it are all present. Otherwise a fixed success string is
                        // sent.
                        if (body == null || (messages = body.getMessage()) == null
                                || (message = ExtensionKt.getApiMessage(messages)) == null) {
                            message = "Başarılı";
                        }

                        callback.onFavoriteAdded(data, message, product);
                        return;
                    }
                }

                FavoriteAddOrDeleteResponseItem body;
                List<MessageItem> messages;
                String message;
                // A fixed failure string replaces the API message when the response, body, message
                // list or extracted message is missing. The message is logged before the callback
                // gets it.
                if (response == null || (body = response.body()) == null || (messages = body.getMessage()) == null
                        || (message = ExtensionKt.getApiMessage(messages)) == null) {
                    message = "Başarısız";
                }

                Logger.INSTANCE.log(FavoriteAddRepository.this.logTag, "favorite add false : " + message);
                FavoriteAddRepository.this.getView().onFavoriteAddFailed(data, message);
            }

            @Override
            public void onFailure(Call<FavoriteAddOrDeleteResponseItem> call, Throwable throwable) {
                Logger logger = Logger.INSTANCE;
                String tag = FavoriteAddRepository.this.logTag;
                StringBuilder builder = new StringBuilder();
                builder.append("favorite add service failure : ");
                // A null throwable or null message logs an empty reason rather than "null".
                String errorMessage = throwable != null ? throwable.getMessage() : null;
                if (errorMessage == null) {
                    errorMessage = "";
                }

                builder.append(errorMessage);
                logger.log(tag, builder.toString());
                FavoriteAddCallback callback = FavoriteAddRepository.this.getView();
                // The user sees a localized connection hint rather than the exception text, which
                // is only logged.
                String connectionMessage = VelvaniaApplication.getAppContext().getString(R.string.check_connection_try_again);
                Intrinsics.checkExpressionValueIsNotNull(connectionMessage, "VelvaniaApplication.getCont…eck_connection_try_again)");
                callback.onFavoriteAddFailed(data, connectionMessage);
            }
        });
    }

    public final FavoriteAddCallback getView() {
        return this.view;
    }

    /**
     * The callback is required; a null view makes the Kotlin check throw before any request can be
     * made.
     */
    public FavoriteAddRepository(FavoriteAddCallback view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }
}
