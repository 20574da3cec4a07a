/*
 * Holds the state of the location picker screen as LiveData: city, town and district lists, a
 * message per level, and the result of saving a location. Loading a list raises the base loading
 * flag and hands the matching LiveData to AddressRepository to fill. setLocation subscribes to
 * LocationRepository. On success it clears loading and posts the response. On failure
 * SetLocationErrorHandler keeps the same codes so the request can be retried.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.app_modules.address.AddressRepository;
import com.velvania.shopper.model.response.GetCitiesResponse;
import com.velvania.shopper.model.response.GetDistrictsResponse;
import com.velvania.shopper.model.response.GetTownsResponse;
import com.velvania.shopper.model.response.SetLocationResponse;
import com.velvania.shopper.base.BaseViewModel2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class LocationViewModel extends BaseViewModel2 {

    private final AddressRepository addressRepository = new AddressRepository();

    private final LocationRepository locationRepository = new LocationRepository();

    private final MutableLiveData<String> countryMessage = new MutableLiveData<>();

    private final MutableLiveData<String> cityMessage = new MutableLiveData<>();

    /**
     * The country, city and town codes start as "" and change only through their setters;
     * setLocation does not read them.
     */
    private String countryCode = "";

    private final MutableLiveData<String> townMessage = new MutableLiveData<>();

    private String cityCode = "";

    private final MutableLiveData<String> districtMessage = new MutableLiveData<>();

    private String townCode = "";

    private final MutableLiveData<GetCitiesResponse> cities = new MutableLiveData<>();

    private final MutableLiveData<GetTownsResponse> towns = new MutableLiveData<>();

    private final MutableLiveData<GetDistrictsResponse> districts = new MutableLiveData<>();

    private final MutableLiveData<SetLocationResponse> setLocationResult = new MutableLiveData<>();

    public final MutableLiveData<GetCitiesResponse> getCities() {
        return this.cities;
    }

    public final MutableLiveData<GetDistrictsResponse> getDistricts() {
        return this.districts;
    }

    public final MutableLiveData<GetTownsResponse> getTowns() {
        return this.towns;
    }

    public final MutableLiveData<String> getCityMessage() {
        return this.cityMessage;
    }

    public final String getCityCode() {
        return this.cityCode;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final MutableLiveData<SetLocationResponse> getSetLocationResult() {
        return this.setLocationResult;
    }

    public final MutableLiveData<String> getDistrictMessage() {
        return this.districtMessage;
    }

    public final MutableLiveData<String> getTownMessage() {
        return this.townMessage;
    }

    public final String getTownCode() {
        return this.townCode;
    }

    public final MutableLiveData<String> getCountryMessage() {
        return this.countryMessage;
    }

    /**
     * Only raises the loading flag; this class does not lower it for the list loads. The cities
     * LiveData is passed by reference for the repository to fill.
     */
    public final void loadCities(String countryCode) {
        Intrinsics.checkParameterIsNotNull(countryCode, "countryCode");
        this.getLoading().postValue(Boolean.TRUE);
        this.addressRepository.getCities(countryCode, this.cities);
    }

    /**
     * Districts are requested by town code, one level below towns.
     */
    public final void loadDistricts(String townCode) {
        Intrinsics.checkParameterIsNotNull(townCode, "townCode");
        this.getLoading().postValue(Boolean.TRUE);
        this.addressRepository.getDistricts(townCode, this.districts);
    }

    /**
     * Towns are requested by city code.
     */
    public final void loadTowns(String cityCode) {
        Intrinsics.checkParameterIsNotNull(cityCode, "cityCode");
        this.getLoading().postValue(Boolean.TRUE);
        this.addressRepository.getTowns(cityCode, this.towns);
    }

    // Bit 1 defaults the country code, bit 8 the district code.
    public static  void setLocationDefault (
            LocationViewModel viewModel,
            String countryCode,
            String cityCode,
            String townCode,
            String districtCode,
            int defaultsMask,
            Object marker
    ) {
        // Bit 1 replaces the given country code with the stored geo code. For example, a mask of 9
        // sets both bit 1 and bit 8, so the stored country is used and the district becomes null.
        if ((defaultsMask & 1) != 0) {
            countryCode = ShopperPreferences.INSTANCE.getCountryGeoCode();
        }

        if ((defaultsMask & 8) != 0) {
            // A null district is later left out of the request JSON by LocationRepository.
            districtCode = (String)null;
        }

        viewModel.setLocation(countryCode, cityCode, townCode, districtCode);
    }

    /**
     * The error path gets the exact arguments so a retry repeats the same request.
     */
    public final void setLocation(
            final String countryCode,
            String cityCode,
            String townCode,
            String districtCode
    ) {
        Intrinsics.checkParameterIsNotNull(countryCode, "countryCode");
        Intrinsics.checkParameterIsNotNull(cityCode, "cityCode");
        Intrinsics.checkParameterIsNotNull(townCode, "townCode");

        this.getLoading().postValue(Boolean.TRUE);

        // The request runs on Schedulers.io(), and the results come back on the
        // main thread because they update UI-bound state.
        Disposable d = this.locationRepository.setLocation(countryCode, cityCode, townCode, districtCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<SetLocationResponse>() {
                            @Override
                            public final void accept(SetLocationResponse t) {
                                // On success the loading flag is lowered before the result is
                                // posted.
                                LocationViewModel.this.getLoading().postValue(Boolean.FALSE);
                                LocationViewModel.this.getSetLocationResult().postValue(t);
                            }
                        }, new SetLocationErrorHandler(this, countryCode, cityCode, townCode, districtCode));
        Intrinsics.checkExpressionValueIsNotNull(d, "locationRepository.setLo\u2026         }\n            })");
        // The subscription is handed to the base class's addDisposable.
        this.addDisposable(d);
    }

    public final void setCityCode(String cityCode) {
        Intrinsics.checkParameterIsNotNull(cityCode, "<set-?>");
        this.cityCode = cityCode;
    }

    public final void setCountryCode(String countryCode) {
        Intrinsics.checkParameterIsNotNull(countryCode, "<set-?>");
        this.countryCode = countryCode;
    }

    public final void setTownCode(String townCode) {
        Intrinsics.checkParameterIsNotNull(townCode, "<set-?>");
        this.townCode = townCode;
    }
}
