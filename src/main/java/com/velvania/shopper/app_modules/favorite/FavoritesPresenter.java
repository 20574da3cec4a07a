/*
 * Loads favorite products and routes favorite toggles and cart additions for a FavoritesView.
 * refresh is the public entry for loading, and the asynchronous callback sends the view either a
 * list, an empty-list signal, an ErrorCode or a connection error text. updateFavorite and
 * addToCart each build a new single-use presenter around the same view, so their results also
 * arrive on this view.
 */
package com.velvania.shopper.app_modules.favorite;

import com.velvania.mado.R;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.common.presenter.AddToCartPresenter;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.AddCartData;
import com.velvania.shopper.model.data.FavoriteData;
import com.velvania.shopper.model.response.FavoritesResponseItem;
import com.velvania.shopper.network.api.ApiClient;
import com.velvania.shopper.network.error.ErrorCode;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public final class FavoritesPresenter {
    private final String TAG = getClass().getSimpleName();
    private final FavoritesView view;

    public FavoritesPresenter(FavoritesView view) {
        this.view = view;
    }

    public final FavoritesView getView() {
        return view;
    }

    public final void refresh() {
        loadFavorites();
    }

    private void loadFavorites() {
       HashMap<String, Object> map = AppConfig.instance.getDefaultParams();
       ApiClient.api.service().getFavorites(map).enqueue(new retrofit2.Callback<FavoritesResponseItem>() {
           @Override
           public void onResponse(retrofit2.Call<FavoritesResponseItem> call, Response<FavoritesResponseItem> response) {
               // Boolean.TRUE.equals treats a missing response, body or success value as failure
               // rather than throwing on unboxing.
               if (Boolean.TRUE.equals(response != null && response.body() != null ? response.body().getSuccess() : null)) {
                   List<ProductItem> data = response.body() != null ? response.body().getData() : null;
                   // Only a present but empty list triggers onEmptyFavoriteList. A null data field
                   // goes to onFavoriteListReady as an empty list instead.
                   if (data != null && data.isEmpty()) {
                       getView().onEmptyFavoriteList();
                   } else {
                       getView().onFavoriteListReady(data != null ? data : new ArrayList<>());
                   }
               } else {
                   List<MessageItem> messages = response != null && response.body() != null ? response.body().getMessage() : null;
                   String apiMessage = messages != null ? ExtensionKt.getApiMessage(messages) : null;
                   Logger.INSTANCE.c(TAG, "get favorites service false : " + (apiMessage != null ? apiMessage : "mesaj gelmiyor..."));
                   // The error code comes from the first message only; later messages appear in
                   // the log line above but do not affect the code.
                   MessageItem firstMessage = messages != null ? kotlin.collections.CollectionsKt.getOrNull(messages, 0) : null;
                   String code = firstMessage != null ? firstMessage.getCode() : null;
                   if (code == null) {
                       code = "UnknownError";
                   }
                   // Unknown codes fall back to UnknownError
                   ErrorCode errorCode;
                   // Enum.valueOf throws IllegalArgumentException for a name that is not an
                   // ErrorCode constant, so a code such as "Foo" ends up as UnknownError through
                   // the catch.
                   try {
                       errorCode = Enum.valueOf(ErrorCode.class, code);
                   } catch (Exception e) {
                       errorCode = Enum.valueOf(ErrorCode.class, "UnknownError");
                   }
                   getView().onFavoriteErrorCode(errorCode == null ? ErrorCode.UnknownError : errorCode);
               }
           }

           @Override
           public void onFailure(retrofit2.Call<FavoritesResponseItem> call, Throwable t) {
               Logger.INSTANCE.c(TAG, "get favorites service failure : " + (t != null && t.getMessage() != null ? t.getMessage() : ""));
               // Transport failures give the view a localized retry text rather than an ErrorCode.
               getView().onFavoriteError(VelvaniaApplication.getAppContext().getString(R.string.check_connection_try_again));
           }
       });
    }

    public final void updateFavorite(FavoriteData data) {
       // FavoritesView is passed where a FavoriteDeleteView is expected, so the toggle callbacks
       // land on this same view. A new presenter per call means toggles share no state.
       new FavoriteAddOrDeletePresenter(view).addOrRemoveFavorite(data);
    }

    public final void addToCart(AddCartData data) {
      // As with updateFavorite, a new AddToCartPresenter is built for every call around the same
      // view.
      new AddToCartPresenter(view).add(data, false);
    }
}
