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

import n.r;

/**
 * Presenter for the favorites screen: loads the list and hands toggle and add-to-cart work to
 * short-lived helper presenters bound to the same view.
 */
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
       HashMap<String, Object> map = AppConfig.Companion.getDefaultParams();
       ApiClient.api.service().getFavorites(map).R0(new n.d_2<FavoritesResponseItem>() {
           @Override
           public void a(n.b_2<FavoritesResponseItem> call, r<FavoritesResponseItem> response) {
               // Treated as success only when the body exists and its success flag is exactly
               // true; a null flag goes to the error branch.
               if (Boolean.TRUE.equals(response != null && response.a() != null ? response.a().getSuccess() : null)) {
                   List<ProductItem> data = response.a() != null ? response.a().getData() : null;
                   // Only a non-null empty list shows the empty state; a null list is shown as an
                   // empty favorites list instead.
                   if (data != null && data.isEmpty()) {
                       getView().showEmpty();
                   } else {
                       getView().showFavorites(data != null ? data : new ArrayList<>());
                   }
               } else {
                   List<MessageItem> messages = response != null && response.a() != null ? response.a().getMessage() : null;
                   String apiMessage = messages != null ? ExtensionKt.getApiMessage(messages) : null;
                   Logger.INSTANCE.c(TAG, "get favorites service false : " + (apiMessage != null ? apiMessage : "mesaj gelmiyor..."));
                   // Only the first message's code picks the error type; an empty or missing
                   // message list yields UnknownError.
                   MessageItem firstMessage = messages != null ? i.u.h_2.r(messages, 0) : null;
                   String code = firstMessage != null ? firstMessage.getCode() : null;
                   if (code == null) {
                       code = "UnknownError";
                   }
                   // Unknown codes fall back to UnknownError
                   ErrorCode errorCode;
                   // valueOf throws on any code that is not an enum constant name, so unrecognised
                   // server codes land in the catch.
                   try {
                       errorCode = Enum.valueOf(ErrorCode.class, code);
                   } catch (Exception e) {
                       errorCode = Enum.valueOf(ErrorCode.class, "UnknownError");
                   }
                   getView().handleError(errorCode == null ? ErrorCode.UnknownError : errorCode);
               }
           }

           @Override
           public void b(n.b_2<FavoritesResponseItem> call, Throwable t) {
               Logger.INSTANCE.c(TAG, "get favorites service failure : " + (t != null && t.getMessage() != null ? t.getMessage() : ""));
               // Transport failures get a generic connection message rather than an error code.
               getView().showError(VelvaniaApplication.getContext().getString(R.string.check_connection_try_again));
           }
       });
    }

    public final void updateFavorite(FavoriteData data) {
       // A new helper is created per call, so overlapping toggles run independently with no shared
       // state.
       new FavoriteAddOrDeletePresenter(view).addOrRemoveFavorite(data);
    }

    public final void addToCart(AddCartData data) {
      new AddToCartPresenter(view).add(data, false);
    }
}
