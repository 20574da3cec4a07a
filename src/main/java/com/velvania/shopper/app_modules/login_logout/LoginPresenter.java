/*
 * Drives the login screen's server calls: password reset, email-or-phone login, and Facebook or
 * Google login. Each call is sent asynchronously through the shared ApiClient service, and its
 * callback reports back to the LoginView held by the presenter. On a successful login response,
 * the first customer record is copied into the ShopperPreferences singleton, the cart count is
 * broadcast on RxBus and an analytics event is tracked before the view is told. There are two
 * kinds of failure. A response whose success flag is not true is reported with the server message
 * or a fallback text. A transport failure is reported with an empty string.
 */
package com.velvania.shopper.app_modules.login_logout;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.analytics.Analytics;
import com.velvania.shopper.events.CartCountChangedEvent;
import com.velvania.shopper.events.RxBus;
import com.velvania.shopper.model.LoginDataItem;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.data.CartCountChangeData;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.CustomerCheckResponseItem;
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

import org.json.JSONArray;

public final class LoginPresenter {

    /**
     * Receives every outcome; the anonymous callbacks call into it later, after the request that
     * started them has returned.
     */
    private final LoginView view;
    /**
     * Simple class name, used as the log tag for most messages; social login logs and email
     * transport failures use the separate error_Login tag instead.
     */
    private final String tag;

    /**
     * Rejects a null view at once through Kotlin's parameter check, rather than failing later
     * inside a callback.
     */
    public LoginPresenter(LoginView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        this.tag = LoginPresenter.class.getSimpleName();
    }

    /**
     * Sends the email and the phone with country code together. Both must be non-null, or the
     * expression checks throw before any request is made. Success passes the whole response body
     * to the view; every other outcome ends in onForgotPasswordFailed.
     */
    public final void forgotPassword(final LoginDataItem loginData) {
        Intrinsics.checkParameterIsNotNull(loginData, "loginData");

        // The request-specific keys below are put into whatever map getDefaultParams returns.
        HashMap<String, Object> params = AppConfig.instance.getDefaultParams();
        String email = loginData.getEmail();
        Intrinsics.checkExpressionValueIsNotNull(email, "loginData.email");
        params.put("email", email);
        String phoneWithCountryCode = loginData.getPhoneWithCountryCode();
        Intrinsics.checkExpressionValueIsNotNull(phoneWithCountryCode, "loginData.phoneWithCountryCode");
        params.put("phone", phoneWithCountryCode);
        Callback<ClassicResponseItem> callback = new Callback<ClassicResponseItem>() {
            @Override
            public void onResponse(Call<ClassicResponseItem> call, Response<ClassicResponseItem> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");

                ClassicResponseItem item = response.body();
                // Comparing with Boolean.TRUE through areEqual treats a null body, a null success
                // flag and false alike as failure, so item is non-null inside this branch.
                if (Intrinsics.areEqual(item != null ? item.getSuccess() : null, Boolean.TRUE)) {
                    view.onForgotPasswordSuccess(item);
                } else {
                    // The server message is preferred; with no body or no message list, the fixed
                    // fallback text is sent instead.
                    List<MessageItem> message = item != null ? item.getMessage() : null;
                    String apiMessage = message != null ? ExtensionKt.getApiMessage(message) : null;
                    if (apiMessage == null) {
                        apiMessage = "Başarısız";
                    }
                    Logger.INSTANCE.c(tag, "forgot password false  : " + apiMessage);
                    view.onForgotPasswordFailed(apiMessage);
                }
            }

            @Override
            public void onFailure(Call<ClassicResponseItem> call, Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");

                // A network or conversion failure carries no server message, so the view gets an
                // empty string and must supply its own text.
                Logger.INSTANCE.c(tag, "forgot password failure  : " + t.getMessage());
                view.onForgotPasswordFailed("");
            }
        };
        // enqueue returns at once and the callback runs later, so the result reaches the caller
        // only through the view.
        ApiClient.instance.getService().forgotPassword(params).enqueue(callback);
    }

    public final LoginView getView() {
        return view;
    }

    /**
     * Logs in with email, phone and password sent together. Unlike forgotPassword, these values go
     * into the map without null checks, and platform is always sent as app_android. Only the first
     * customer record of a successful response is used.
     */
    public final void login(final LoginDataItem loginData) {
        Intrinsics.checkParameterIsNotNull(loginData, "loginData");

        HashMap<String, Object> params = AppConfig.instance.getDefaultParams();
        params.put("email", loginData.getEmail());
        params.put("phone", loginData.getPhoneWithCountryCode());
        params.put("password", loginData.getPassword());
        params.put("platform", "app_android");
        Callback<CustomerCheckResponseItem> callback = new Callback<CustomerCheckResponseItem>() {
            @Override
            public void onResponse(Call<CustomerCheckResponseItem> call, Response<CustomerCheckResponseItem> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");

                CustomerCheckResponseItem item = response.body();

                if (Intrinsics.areEqual(item != null ? item.getSuccess() : null, Boolean.TRUE)) {
                    // getOrNull takes the first data entry without throwing on an empty list. A
                    // null list, or a null or missing first entry, falls back to an empty
                    // DataBean, so every preference below is still written, with the defaults the
                    // code supplies.
                    CustomerCheckResponseItem.DataBean cartResponse = null;
                    List<CustomerCheckResponseItem.DataBean> data = item.getData();
                    if (data != null) {
                        cartResponse = CollectionsKt.getOrNull(data, 0);
                    }
                    if (cartResponse == null) {
                        cartResponse = new CustomerCheckResponseItem.DataBean();
                    }

                    ShopperPreferences shopperPreferences = ShopperPreferences.instance;
                    String id = cartResponse.getId();
                    // A null id is stored as an empty string; the email, gender and mobile token
                    // below follow the same rule.
                    shopperPreferences.setCustomerId(id != null ? id : "");
                    ShopperPreferences.instance.setCustomerName(cartResponse.getName() + " " + cartResponse.getSurname());
                    shopperPreferences = ShopperPreferences.instance;
                    String email = cartResponse.getEmail();
                    shopperPreferences.setCustomerEmail(email != null ? email : "");
                    shopperPreferences = ShopperPreferences.instance;
                    String gender = cartResponse.getGender();
                    shopperPreferences.setCustomerGender(gender != null ? gender : "");
                    shopperPreferences = ShopperPreferences.instance;
                    String mobile_token = cartResponse.getMobile_token();
                    shopperPreferences.setMobileToken(mobile_token != null ? mobile_token : "");
                    shopperPreferences = ShopperPreferences.instance;
                    // Marks this session as an email login; socialLogin sets its own provider flag
                    // instead and never calls this setter.
                    shopperPreferences.setLoginEmail(true);
                    shopperPreferences = ShopperPreferences.instance;
                    // Only a kvkk value of exactly 1 counts as approved; 0 or any other number
                    // stores false.
                    int kvkk = cartResponse.getKvkk();
                    shopperPreferences.setKvkkApproved(kvkk == 1);
                    shopperPreferences = ShopperPreferences.instance;
                    // The approval time is passed through as received, with no default applied.
                    shopperPreferences.setKvkkCustomerLastApproval(cartResponse.getKvkk_approval_time());
                    ShopperPreferences shopperPreferences1 = ShopperPreferences.instance;
                    Long birthdate = cartResponse.getBirthdate();
                    // A missing birthdate is stored as 0L.
                    shopperPreferences1.setCustomerBirthDay(birthdate != null ? birthdate.longValue() : 0L);
                    Logger.INSTANCE.d(tag, "giri\u015f ba\u015far\u0131l\u0131 mobile_token : " + cartResponse.getMobile_token());
                    // Broadcasts the server's cart total to RxBus subscribers, converted to
                    // double; for example, a total of 3 is sent as 3.0, and a null total as 0.
                    RxBus.post(new CartCountChangedEvent(new CartCountChangeData(cartResponse.getCart_total_count() != null ? cartResponse.getCart_total_count().doubleValue() : 0, false)));
                    // Analytics and the view are reached only after every preference setter above
                    // has been called.
                    Analytics.tracker.track(new Analytics.AnalyticsLoginEvent("Email", false));
                    view.onLoginSuccess();
                } else {
                    // The message is read twice: once for the log, where getApiMessage may be
                    // handed null, and once with a null guard for the text shown to the view.
                    Logger.INSTANCE.c(tag, "login false : " + ExtensionKt.getApiMessage(item != null ? item.getMessage() : null));
                    List<MessageItem> message = item != null ? item.getMessage() : null;
                    String apiMessage = message != null ? ExtensionKt.getApiMessage(message) : null;
                    view.onLoginFailed(apiMessage != null ? apiMessage : "Giriş başarısız");
                }
            }

            @Override
            public void onFailure(Call<CustomerCheckResponseItem> call, Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");

                // A transport failure gives the view an empty message and is logged under
                // error_Login rather than tag.
                view.onLoginFailed("");
                Logger.INSTANCE.c("error_Login", "email failure : " + t.getMessage());
            }
        };
        ApiClient.instance.getService().customerLogin(params).enqueue(callback);
    }

    /**
     * Posts the provider's JSON payload as the data parameter to the Facebook or Google endpoint
     * chosen by type. type must be exactly facebook or google; otherwise apiCall stays null,
     * nothing is sent and the view gets no callback. The success path stores the same customer
     * fields as login, except gender and the email-login flag, and then sets the matching provider
     * flag.
     */
    public final void socialLogin(final JSONArray data, String type) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(type, "type");

        HashMap params = AppConfig.instance.getDefaultParams();
        params.put("data", data);

        Call<CustomerCheckResponseItem> apiCall = null;
        // The two checks are independent, but since the strings differ, at most one of them
        // assigns apiCall.
        if (Intrinsics.areEqual(type, "facebook")) {
            apiCall = ApiClient.instance.getService().facebookLogin(params);
        }
        if (Intrinsics.areEqual(type, "google")) {
            apiCall = ApiClient.instance.getService().googleLogin(params);
        }
        if (apiCall != null) {
            apiCall.enqueue(new Callback<CustomerCheckResponseItem>() {
                @Override
                public void onResponse(Call<CustomerCheckResponseItem> call, Response<CustomerCheckResponseItem> response) {
                    Intrinsics.checkParameterIsNotNull(call, "call");
                    Intrinsics.checkParameterIsNotNull(response, "response");

                    CustomerCheckResponseItem item = response.body();
                    if (Intrinsics.areEqual(item != null ? item.getSuccess() : null, Boolean.TRUE)) {
                        CustomerCheckResponseItem.DataBean cartResponse = null;
                        // Same first-entry-or-empty-DataBean fallback as in login; the name is
                        // data1 because data is already the method parameter.
                        List<CustomerCheckResponseItem.DataBean> data1 = item.getData();
                        if (data1 != null) {
                            cartResponse = CollectionsKt.getOrNull(data1, 0);
                        }
                        if (cartResponse == null) {
                            cartResponse = new CustomerCheckResponseItem.DataBean();
                        }

                        ShopperPreferences shopperPreferences = ShopperPreferences.instance;
                        String id = cartResponse.getId();
                        shopperPreferences.setCustomerId(id != null ? id : "");
                        ShopperPreferences.instance.setCustomerName(cartResponse.getName() + " " + cartResponse.getSurname());
                        shopperPreferences = ShopperPreferences.instance;
                        String email = cartResponse.getEmail();
                        shopperPreferences.setCustomerEmail(email != null ? email : "");
                        shopperPreferences = ShopperPreferences.instance;
                        String mobile_token = cartResponse.getMobile_token();
                        shopperPreferences.setMobileToken(mobile_token != null ? mobile_token : "");
                        ShopperPreferences shopperPreferences1 = ShopperPreferences.instance;
                        Long birthdate = cartResponse.getBirthdate();
                        shopperPreferences1.setCustomerBirthDay(birthdate != null ? birthdate.longValue() : 0L);
                        shopperPreferences = ShopperPreferences.instance;
                        int kvkk = cartResponse.getKvkk();
                        // Only a kvkk value of exactly 1 counts as approved, as in login.
                        shopperPreferences.setKvkkApproved(kvkk == 1);
                        shopperPreferences = ShopperPreferences.instance;
                        shopperPreferences.setKvkkCustomerLastApproval(cartResponse.getKvkk_approval_time());
                        // Same cart-count broadcast as in login: a null total is sent as 0.
                        RxBus.post(new CartCountChangedEvent(new CartCountChangeData(
                                cartResponse.getCart_total_count() != null ? cartResponse.getCart_total_count().doubleValue() : 0, false)));
                        Logger.INSTANCE.d(tag, "giri\u015f ba\u015far\u0131l\u0131 mobile_token : " + cartResponse.getMobile_token());
                        Logger.INSTANCE.d(tag, params.toString());

                        // type here is always facebook or google, because any other value never
                        // had a call enqueued, so one case always runs. In each case, the provider
                        // flag is set after onSocialLoginSuccess has returned.
                        switch (type) {
                            case "facebook":
                                view.onSocialLoginSuccess();
                                ShopperPreferences.instance.setLoginFacebook(true);
                                Analytics.tracker.track(new Analytics.AnalyticsLoginEvent("Facebook", true));
                                break;
                            case "google":
                                view.onSocialLoginSuccess();
                                ShopperPreferences.instance.setLoginGoogle(true);
                                Analytics.tracker.track(new Analytics.AnalyticsLoginEvent("Google", true));
                                break;
                        }
                    } else {
                        List<MessageItem> message = item != null ? item.getMessage() : null;
                        String apiMessage = message != null ? ExtensionKt.getApiMessage(message) : null;
                        // With no server message, the social paths fall back to an empty string
                        // rather than a fixed text.
                        if (apiMessage == null) {
                            apiMessage = "";
                        }
                        Logger.INSTANCE.c("error_Login", "giri\u015f false type : " + type + " : " + apiMessage);
                        // The else branch covers google; no other type reaches this callback.
                        if (Intrinsics.areEqual(type, "facebook")) {
                            view.onFacebookLoginFailed(apiMessage);
                        } else {
                            view.onGoogleLoginFailed(apiMessage);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CustomerCheckResponseItem> call, Throwable t) {
                    Intrinsics.checkParameterIsNotNull(call, "call");
                    Intrinsics.checkParameterIsNotNull(t, "t");

                    Logger.INSTANCE.c("error_Login", "giri\u015f failure tip : " + type + " : " + t.getMessage());
                    // Transport failures are tracked in analytics per provider; a response whose
                    // success flag is not true is not tracked.
                    switch (type) {
                        case "facebook":
                            Analytics.tracker.track(new Analytics.AnalyticsLoginEvent("Facebook", false));
                            break;
                        case "google":
                            Analytics.tracker.track(new Analytics.AnalyticsLoginEvent("Google", false));
                            break;
                    }
                    if (Intrinsics.areEqual(type, "facebook")) {
                        view.onFacebookLoginFailed("");
                    } else {
                        view.onGoogleLoginFailed("");
                    }
                }
            });
        }
    }
}
