/*
 * Builds each address request from AppConfig's default parameters plus one key, and hands it to
 * ApiService. The lookups subscribe on the io scheduler and deliver with postValue, so observers
 * receive the value on the main thread. Lookup failures never reach the caller: getCountries posts
 * an empty response, and the other lookups post the caller's placeholder marked as failed.
 * setAddress, deleteAddress and getAddressFields return the Single without subscribing, so nothing
 * is sent until the caller subscribes.
 */
package com.velvania.shopper.app_modules.address;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.ResponseStates;
import com.velvania.shopper.model.data.AddressModel;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.GetAddressFieldsResponse;
import com.velvania.shopper.model.response.GetCitiesResponse;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.model.response.GetDistrictsResponse;
import com.velvania.shopper.model.response.GetTownsResponse;
import com.velvania.shopper.model.response.LookupResponse;
import com.velvania.shopper.network.api.ApiService;
import com.velvania.shopper.util.ExtensionKt;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The address calls on top of the app defaults. The lookups (countries, cities, towns, districts)
 * post their answer into the LiveData they are given, with responseState and responseMessage set;
 * saving and deleting return the stream to the caller.
 */
public final class AddressRepository {

    /**
     * Not subscribed here; the caller chooses the schedulers and handles errors.
     */
    public final Single<GetAddressFieldsResponse> getAddressFields() {
        return ApiService.getService().getAddressFields(AppConfig.instance.getDefaultParams());
    }

    /**
     * Unlike lookup, this sets no state or message, and a failure posts a bare new response.
     */
    public final void getCountries(final MutableLiveData<GetCountriesResponse> target) {
        ApiService.getService().getCountries(ShopperPreferences.instance.getLanguage(), AppConfig.instance.getDefaultParams())
                .subscribeOn(Schedulers.io())
                .subscribe(target::postValue, t -> target.postValue(new GetCountriesResponse()));
    }

    public final void getCities(String countryCode, final MutableLiveData<GetCitiesResponse> target) {
        HashMap<String, Object> params = AppConfig.instance.getDefaultParams();
        params.put("countryCode", countryCode);
        // A new placeholder on each call, so an earlier failure's state is never carried into a
        // later one.
        lookup(ApiService.getService().getCities(params), target, new GetCitiesResponse());
    }

    public final void getTowns(String cityCode, final MutableLiveData<GetTownsResponse> target) {
        HashMap<String, Object> params = AppConfig.instance.getDefaultParams();
        params.put("cityCode", cityCode);
        lookup(ApiService.getService().getTowns(params), target, new GetTownsResponse());
    }

    public final void getDistricts(String townCode, final MutableLiveData<GetDistrictsResponse> target) {
        HashMap<String, Object> params = AppConfig.instance.getDefaultParams();
        params.put("townCode", townCode);
        lookup(ApiService.getService().getDistricts(params), target, new GetDistrictsResponse());
    }

    /** Adds the address, or updates it when it has an id; the address goes as JSON under "data". */
    public final Single<ClassicResponseItem> setAddress(AddressModel address) {
        HashMap<String, Object> params = AppConfig.instance.getDefaultParams();
        // Gson writes the model's fields as one JSON string, so the whole address travels as a
        // single form value.
        params.put("data", new Gson().toJson(address));
        return ApiService.getService().setAddress(params);
    }

    public final Single<ClassicResponseItem> deleteAddress(String id) {
        HashMap<String, Object> params = AppConfig.instance.getDefaultParams();
        params.put("id", id);
        return ApiService.getService().deleteAddress(params);
    }

    /** Posts the lookup's answer with its state and message set; a failed call posts [failed] instead. */
    private static <T extends LookupResponse> void lookup(Single<T> call, final MutableLiveData<T> target, T failed) {
        // Nothing keeps this subscription, so it runs until the call succeeds or fails.
        call.subscribeOn(Schedulers.io())
                .subscribe(it -> {
                    // A success that is null counts as a failure, through state().
                    it.setResponseState(state(it.getSuccess()));
                    it.setResponseMessage(message(it.getMessage()));
                    target.postValue(it);
                }, t -> {
                    // The placeholder is changed in place before posting. With no response there
                    // are no server messages, so message gets null.
                    failed.setResponseState(ResponseStates.failed);
                    failed.setResponseMessage(message(null));
                    target.postValue(failed);
                });
    }

    private static ResponseStates state(Boolean success) {
        // Boolean.TRUE.equals takes a null without unboxing: true gives success, and false or null
        // gives failed.
        return Boolean.TRUE.equals(success) ? ResponseStates.success : ResponseStates.failed;
    }

    private static String message(List<MessageItem> messages) {
        return ExtensionKt.getApiMessage(messages);
    }
}
