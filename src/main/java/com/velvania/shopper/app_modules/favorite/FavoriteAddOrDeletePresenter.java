/*
 * Sends a favorite toggle request for one product and reports the outcome to a FavoriteDeleteView.
 * addOrRemoveFavorite posts the product and sub-product ids through the API client asynchronously.
 * On success the callback hands the view a message and the returned product, then logs an
 * analytics cart event; otherwise it hands the view an error text. The view is fixed at
 * construction, and the presenter keeps no other state between calls.
 */
package com.velvania.shopper.app_modules.favorite;

import com.velvania.mado.R;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.analytics.Analytics.AnalyticsCart;
import com.velvania.shopper.analytics.Analytics.AnalyticsProduct;
import static com.velvania.shopper.analytics.Analytics.AnalyticsTracker;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.FavoriteData;
import com.velvania.shopper.model.response.FavoriteAddOrDeleteResponseItem;
import com.velvania.shopper.network.api.ApiClient;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public final class FavoriteAddOrDeletePresenter {
   private final String TAG = getClass().getSimpleName();
   private final FavoriteDeleteView view;

   public final FavoriteDeleteView getView() {
      return view;
   }

   public FavoriteAddOrDeletePresenter(FavoriteDeleteView view) {
      this.view = view;
   }

   /**
    * The same request serves both directions, since nothing here picks add or remove. Either way
    * the view hears the result through onRemoveFavoriteSuccess or onRemoveFavoriteFailed.
    */
   public final void addOrRemoveFavorite(final FavoriteData data) {
      HashMap<String, Object> map = AppConfig.instance.getDefaultParams();
      map.put("ProductId", data.getProductId());
      map.put("SubProductId", data.getSubProductId());
      // ProductId and SubProductId are added on top of the default request parameters. enqueue
      // returns at once, and exactly one of the two callbacks below runs when the call ends.
      ApiClient.api.service().toggleFavorite(map).enqueue(new retrofit2.Callback<FavoriteAddOrDeleteResponseItem>() {
         @Override
         public void onResponse(retrofit2.Call<FavoriteAddOrDeleteResponseItem> call, Response<FavoriteAddOrDeleteResponseItem> response) {
            // Only a non-null body whose success flag is set counts as success. A response with no
            // body, or one whose flag is false, goes to the else branch.
            if (response != null && response.body() != null && response.body().getSuccess()) {
               List<MessageItem> messages = response.body() != null ? response.body().getMessage() : null;
               String apiMessage = messages != null ? ExtensionKt.getApiMessage(messages) : null;
               ProductItem product = response.body() != null ? response.body().getData() : null;
               // The view always gets a non-null message and product. The message is the API text,
               // else the fixed fallback string. The product is the returned one, else an empty
               // ProductItem.
               getView().onRemoveFavoriteSuccess(data, apiMessage != null ? apiMessage : "Başarılı", product != null ? product : new ProductItem());
               ProductItem p = response.body() != null && response.body().getData() != null ? response.body().getData() : new ProductItem();
               ArrayList<AnalyticsProduct> products = new ArrayList<>();
               // The analytics product reports quantity 1 and a price with VAT added to
               // price_sell, and a missing category becomes an empty string. With the empty
               // fallback ProductItem the cart event is still sent.
               products.add(new AnalyticsProduct(p.getId(), p.getTitle(), (p.getCategory_name() != null ? p.getCategory_name() : ""), 1L, p.getBrand(), p.getTarget_currency(),
                       ExtensionKt.addVat(p.getPrice_sell(), p.getVat())));
               AnalyticsTracker.trackCart(
                       new AnalyticsCart(p.getTarget_currency(),
                       products,
                       ExtensionKt.addVat(p.getPrice_sell(), p.getVat()))

               );
            } else {
               List<MessageItem> messages = response != null && response.body() != null ? response.body().getMessage() : null;
               String logMessage = messages != null ? ExtensionKt.getApiMessage(messages) : null;
               // Logs the API message, or a fixed fallback when the body or its message list is
               // missing. It then passes the same API message, or its own fallback, to the view.
               Logger.INSTANCE.c(TAG, "favori silme false : " + (logMessage != null ? logMessage : "Bilinmeyen neden"));
               List<MessageItem> errorMessages = response != null && response.body() != null ? response.body().getMessage() : null;
               String errorMessage = errorMessages != null ? ExtensionKt.getApiMessage(errorMessages) : null;
               getView().onRemoveFavoriteFailed(data, errorMessage != null ? errorMessage : "başarısız");
            }
         }

         @Override
         public void onFailure(retrofit2.Call<FavoriteAddOrDeleteResponseItem> call, Throwable t) {
            Logger.INSTANCE.c(TAG, "favori silme failure : " + (t != null ? t.getMessage() : null));
            // Transport failures carry no server message, so the view gets the localized
            // connection-retry string instead.
            getView().onRemoveFavoriteFailed(data, VelvaniaApplication.getAppContext().getString(R.string.check_connection_try_again));
         }
      });
   }

}
