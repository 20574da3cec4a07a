/*
 * Logs the customer out on the server and then clears the local session. logout sends the stored
 * token and the pass from ApplicationsManager. On a successful response, it stores the token the
 * server returns, signs out of Facebook and Google when their flags show those providers were
 * used, clears the customer data and reports to the LogoutView. A response without success, or a
 * transport failure, leaves local data untouched and reports a failure text to the view.
 */
package com.velvania.shopper.app_modules.login_logout;

import com.facebook.login.LoginManager;
import com.velvania.shopper.ApplicationsManager;
import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.response.ResponseItem;
import com.velvania.shopper.network.api.ApiClient;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserLogoutRepository {

    private final LogoutView view;
    private final String tag;

    public UserLogoutRepository(LogoutView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        this.tag = UserLogoutRepository.class.getSimpleName();
    }

    /**
     * The token and pass are read once, when the request is built; the result arrives only through
     * the view callbacks.
     */
    public final void logout() {

        HashMap params = new HashMap();
        params.put("pass", ApplicationsManager.getInstance().getPass());
        Call<ResponseItem> apiCall = ApiClient.instance.getService().logout(ShopperPreferences.instance.getToken(), params);
        apiCall.enqueue(new Callback<ResponseItem>() {
            @Override
            public void onResponse(Call<ResponseItem> call, Response<ResponseItem> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");

                ResponseItem item = response.body();
                // Retrofit gives a null body for non-2xx replies, so those go to the failure
                // branch, as does a body whose success is false.
                if (item != null && item.getSuccess()) {
                    ResponseItem.DataBean data = null;
                    ShopperPreferences shopperPreferences = ShopperPreferences.instance;
                    List<ResponseItem.DataBean> data1 = item.getData();
                    if (data1 != null) {
                        data = CollectionsKt.getOrNull(data1, 0);
                    }
                    // A missing data list, an empty list or a null token all store an empty string
                    // as the token.
                    String token = data != null ? data.getToken() : null;
                    shopperPreferences.setToken(token != null ? token : "");
                    // isLoginFacebook returns a nullable Boolean; a null value throws here, after
                    // the token has already been written.
                    Boolean facebookLogin = ShopperPreferences.instance.isLoginFacebook();
                    if (facebookLogin == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (facebookLogin) {
                        LoginManager.getInstance().logOut();
                    }

                    Boolean googleLogin = ShopperPreferences.instance.isLoginGoogle();
                    if (googleLogin == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Google sign-out also needs the static GoogleApiClient held by
                    // LoginActivity's companion; when that is null, the Google session is not
                    // signed out.
                    if (googleLogin && LoginActivity.Companion.getGoogleApiClient() != null) {
                        com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(LoginActivity.Companion.getGoogleApiClient());
                    }
                    // Both provider checks read their flags before clearCustomerData runs.
                    ShopperPreferences.instance.clearCustomerData();
                    Logger.INSTANCE.d(tag, "LogoutService ");
                    String apiMessage = null;
                    ResponseItem item1 = response.body();

                    if (item1 != null && item1.getMessage() != null) {
                        apiMessage = ExtensionKt.getApiMessage(item1.getMessage());
                    }
                    // The server message is preferred, with a fixed fallback text otherwise.
                    view.onUserLogoutSuccess(apiMessage != null ? apiMessage : "ba\u015far\u0131l\u0131");
                } else {
                    ResponseItem item1 = response.body();
                    Logger.INSTANCE.c(tag, "Logout service false : " + ExtensionKt.getApiMessage(item1 != null ? item1.getMessage() : null));
                    String apiMessage = null;
                    ResponseItem item2 = response.body();
                    if (item2 != null) {
                        List<MessageItem> message = item2.getMessage();
                        if (message != null) {
                            apiMessage = ExtensionKt.getApiMessage(message);
                        }
                    }
                    // The failure text always starts with the fixed LogoutService false prefix,
                    // followed by the server message.
                    view.onUserLogoutFailed("LogoutService false " + apiMessage);
                }
            }

            @Override
            public void onFailure(Call<ResponseItem> call, Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");

                Logger.INSTANCE.c(tag, "kullan\u0131c\u0131 \u00e7\u0131k\u0131\u015f failure : " + t.getMessage());
                // A transport failure passes the throwable's message to the view after an
                // onFailure prefix.
                view.onUserLogoutFailed("onFailure " + t.getMessage());
            }
        });
    }

    public final LogoutView getView() {
        return view;
    }
}
