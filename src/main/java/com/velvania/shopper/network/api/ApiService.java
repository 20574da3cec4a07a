/*
 * Declares every call of the shop server for Retrofit, and ApiClient turns this interface into a
 * working service. Almost every call is a form POST whose fields come from a map the caller
 * builds. Retrofit writes each value with its toString() and refuses the request if the map holds
 * a null key or value. Calls that return Call run only through execute() or enqueue(), and they
 * hand back the HTTP response even when it is not a success. Calls that return Single run when
 * subscribed, on the subscribing thread because ApiClient uses the synchronous
 * RxJava2CallAdapterFactory.create(), and they fail with HttpException on a non-2xx answer. The
 * last three GETs take a whole address instead of a path under the host.
 */
package com.velvania.shopper.network.api;

import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.model.GeoIpItem;
import com.velvania.shopper.model.OurStoresItem;
import com.velvania.shopper.model.SimpleUrlItem;
import com.velvania.shopper.model.data.GeoIpMaxmindModel;
import com.velvania.shopper.model.response.*;

import java.util.Map;

import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The shop server's REST calls, relative to the host (…/rest1/). Each call posts a form: the
 * parameter map the caller builds (an org.json value under "data" goes as its JSON text) and, where
 * a method takes a leading argument, that argument as a field of the same name. The answers are the
 * envelope {success, message[{code, text[]}], data}. getApi() and getService() hand out the
 * ApiClient's service.
 */
public interface ApiService {

    static ApiService getApi() {
        return ApiClient.INSTANCE.service();
    }

    static ApiService getService() {
        return ApiClient.INSTANCE.service();
    }

    // Session and customer

    @FormUrlEncoded
    @POST("login")
    Call<ResponseItem> login(@Field("user") String user, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("logout")
    Call<ResponseItem> logout(@Field("token") String token, @FieldMap Map<String, Object> params);

    /**
     * customerLogin and customerLoginRedirect send the same request to the same path; only the
     * class the answer is parsed into differs, so a caller picks the method by which fields of the
     * answer it needs.
     */
    @FormUrlEncoded
    @POST("customerLogin")
    Call<CustomerCheckResponseItem> customerLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("customerLogin")
    Call<CustomerLoginResponseItem> customerLoginRedirect(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("facebookLogin")
    Call<CustomerCheckResponseItem> facebookLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("googleLogin")
    Call<CustomerCheckResponseItem> googleLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("checkFacebookCustomer")
    Call<CustomerCheckResponseItem> checkFacebookCustomer(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("checkGoogleCustomer")
    Call<CustomerCheckResponseItem> checkGoogleCustomer(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("forgotPassword")
    Call<ClassicResponseItem> forgotPassword(@FieldMap Map<String, Object> params);

    /**
     * changePassword answers with the customer model, while the other writes of this group answer
     * with ClassicResponseItem.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<GetCustomerResponseItem> changePassword(@FieldMap Map<String, Object> params);

    /**
     * From register on, this group's calls return Single, so nothing is sent until the Single is
     * subscribed.
     */
    @FormUrlEncoded
    @POST("register")
    Single<CustomerCheckResponseItem> register(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("checkSmsCode")
    Single<ClassicResponseItem> checkSmsCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCustomerInfo")
    Single<GetCustomerInformationRespose> getCustomerInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("updateCustomerInfo")
    Single<ClassicResponseItem> updateCustomerInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("approveKvkk")
    Single<KvkkApproveResponse> approveKvkk(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("registerDevice")
    Single<ClassicResponseItem> registerDevice(@FieldMap Map<String, Object> params);

    // Settings, location, links, content

    @FormUrlEncoded
    @POST("initSettings")
    Call<InitModel> initSettings(@FieldMap Map<String, Object> params);

    /**
     * language goes as its own form field, in the same way as getContent's contentId and getCart's
     * customerId.
     */
    @FormUrlEncoded
    @POST("getCountries")
    Single<GetCountriesResponse> getCountries(@Field("language") String language, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCities")
    Single<GetCitiesResponse> getCities(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getTowns")
    Single<GetTownsResponse> getTowns(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getDistricts")
    Single<GetDistrictsResponse> getDistricts(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getIndex")
    Call<IndexResponseItem> getIndex(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getMobileLink")
    Call<MobileLinkResponseItem> getMobileLink(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getContent")
    Call<ContentHtmlResponse> getContent(@Field("contentId") String contentId, @FieldMap Map<String, Object> params);

    /**
     * setLocation and getCurrentLocation share SetLocationResponse, so setting a location answers
     * in the same shape as reading it.
     */
    @FormUrlEncoded
    @POST("setLocation")
    Single<SetLocationResponse> setLocation(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("updateDeliveryDate")
    Single<ClassicResponseItem> updateDeliveryDate(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCurrentLocation")
    Single<SetLocationResponse> getCurrentLocation(@FieldMap Map<String, Object> params);

    // Catalog

    @FormUrlEncoded
    @POST("getCategories")
    Single<CategoriesResponse> getCategories(@FieldMap Map<String, Object> params);

    /**
     * productGallery and getLastViewedProducts parse into the same ProductGalleryResponseItem; the
     * first is a Call, the second a Single.
     */
    @FormUrlEncoded
    @POST("productGallery")
    Call<ProductGalleryResponseItem> productGallery(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getLastViewedProducts")
    Single<ProductGalleryResponseItem> getLastViewedProducts(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getSearchWords")
    Single<SearchWordResponseItem> getSearchWords(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getProductDetail")
    Single<ProductDetailResponseItem> getProductDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getComments")
    Single<CommentResponseItem> getComments(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("postData")
    Call<ClassicResponseItem> postData(@FieldMap Map<String, Object> params);

    // Cart, campaigns, Hopi

    @FormUrlEncoded
    @POST("getCart")
    Call<GetCartResponseItem> getCart(@Field("customerId") String customerId, @FieldMap Map<String, Object> params);

    /**
     * addToCart and removeFromCart share AddToCardResponseItem, while removeAllFromCart has its
     * own response type and runs as a Single.
     */
    @FormUrlEncoded
    @POST("addToCart")
    Call<AddToCardResponseItem> addToCart(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("removeFromCart")
    Call<AddToCardResponseItem> removeFromCart(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("removeAllFromCart")
    Single<CartRemoveAllResponse> removeAllFromCart(@FieldMap Map<String, Object> params);

    /**
     * selectCampaign and applyCoupon answer with GetCartResponseItem, the same type as getCart, so
     * a caller can redraw the cart from the answer without another getCart.
     */
    @FormUrlEncoded
    @POST("selectCampaign")
    Call<GetCartResponseItem> selectCampaign(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("applyCoupon")
    Call<GetCartResponseItem> applyCoupon(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("hopiSignin")
    Single<HopiResponse> hopiSignin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("applyHopiCampaign")
    Single<ClassicResponseItem> applyHopiCampaign(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("removeHopiCampaign")
    Single<ClassicResponseItem> removeHopiCampaign(@FieldMap Map<String, Object> params);

    // Favorites, alarms, coupons

    @FormUrlEncoded
    @POST("getFavorites")
    Call<FavoritesResponseItem> getFavorites(@FieldMap Map<String, Object> params);

    /**
     * addFavorite and toggleFavorite share FavoriteAddOrDeleteResponseItem; the device's own
     * favorites table is kept separately by Helper.saveFavoriteToLocalDb.
     */
    @FormUrlEncoded
    @POST("addFavorite")
    Call<FavoriteAddOrDeleteResponseItem> addFavorite(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("toggleFavorite")
    Call<FavoriteAddOrDeleteResponseItem> toggleFavorite(@FieldMap Map<String, Object> params);

    /**
     * Price and stock alarms mirror each other: a list call answering AlarmListResponse, and add
     * and delete calls answering ClassicResponseItem.
     */
    @FormUrlEncoded
    @POST("getPriceAlarms")
    Single<AlarmListResponse> getPriceAlarms(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("addPriceAlarm")
    Single<ClassicResponseItem> addPriceAlarm(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("deletePriceAlarm")
    Single<ClassicResponseItem> deletePriceAlarm(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getStockAlarms")
    Single<AlarmListResponse> getStockAlarms(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("addStockAlarm")
    Single<ClassicResponseItem> addStockAlarm(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("deleteStockAlarm")
    Single<ClassicResponseItem> deleteStockAlarm(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getCoupons")
    Single<GetCouponListResponse> getCoupons(@FieldMap Map<String, Object> params);

    // Addresses

    @FormUrlEncoded
    @POST("getAddressFields")
    Single<GetAddressFieldsResponse> getAddressFields(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getAddresses")
    Single<GetAddressesResponse> getAddresses(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("setAddress")
    Single<ClassicResponseItem> setAddress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("deleteAddress")
    Single<ClassicResponseItem> deleteAddress(@FieldMap Map<String, Object> params);

    // Orders and stores

    @FormUrlEncoded
    @POST("updateOrderStatus")
    Single<ClassicResponseItem> updateOrderStatus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getOrderReturn")
    Single<GetOrderReturnResponse> getOrderReturn(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("createOrderReturn")
    Single<ClassicResponseItem> createOrderReturn(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getOurStores")
    Call<OurStoresItem> getOurStores(@FieldMap Map<String, Object> params);
    /** endPoint is "getOrders2" for the new order pages, else "getOrders". */
    @FormUrlEncoded
    @POST("{endPoint}")
    Call<GetOrderResponseResponseItem> getOrders(@FieldMap Map<String, Object> params, @Path("endPoint") String endPoint);

    /**
     * fetchOrders sends the same request as getOrders. Retrofit puts the encoded endPoint value in
     * place of {endPoint}, so a value holding "/" becomes %2F and cannot reach a deeper path.
     */
    @FormUrlEncoded
    @POST("{endPoint}")
    Call<GetOrderResponseResponseItem> fetchOrders(@FieldMap Map<String, Object> params, @Path("endPoint") String endPoint);

    // Full addresses outside the shop server

    @GET
    Call<GeoIpItem> getUrl(@Url String url);

    @GET
    Call<GeoIpMaxmindModel> getGeoIpMaxmind(@Url String url, @Query("app") String app);

    /**
     * These GETs have no form and no map, so only the address itself (and app above) is sent.
     */
    @GET
    Call<SimpleUrlItem> getRedirectUrl(@Url String url);
}
