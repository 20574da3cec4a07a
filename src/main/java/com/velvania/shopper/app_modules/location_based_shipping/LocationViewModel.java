package com.velvania.shopper.app_modules.location_based_shipping;

import androidx.lifecycle.p;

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

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the address lookups and the result of setting a location. Every load sets loading to true
 * first.
 */
public final class LocationViewModel extends BaseViewModel2 {

    private final AddressRepository addressRepository = new AddressRepository();

    private final LocationRepository locationRepository = new LocationRepository();

    private final p<String> countryMessage = new p<>();

    private final p<String> cityMessage = new p<>();

    private String countryCode = "";

    private final p<String> townMessage = new p<>();

    private String cityCode = "";

    private final p<String> districtMessage = new p<>();

    private String townCode = "";

    private final p<GetCitiesResponse> cities = new p<>();

    private final p<GetTownsResponse> towns = new p<>();

    private final p<GetDistrictsResponse> districts = new p<>();

    private final p<SetLocationResponse> setLocationResult = new p<>();

    public final p<GetCitiesResponse> getCities() {
        return this.cities;
    }

    public final p<GetDistrictsResponse> getDistricts() {
        return this.districts;
    }

    public final p<GetTownsResponse> getTowns() {
        return this.towns;
    }

    public final p<String> getCityMessage() {
        return this.cityMessage;
    }

    public final String getCityCode() {
        return this.cityCode;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final p<SetLocationResponse> getSetLocationResult() {
        return this.setLocationResult;
    }

    public final p<String> getDistrictMessage() {
        return this.districtMessage;
    }

    public final p<String> getTownMessage() {
        return this.townMessage;
    }

    public final String getTownCode() {
        return this.townCode;
    }

    public final p<String> getCountryMessage() {
        return this.countryMessage;
    }

    public final void loadCities(String countryCode) {
        Intrinsics.checkParameterIsNotNull(countryCode, "countryCode");
        // Only loading is turned on here. Clearing it is left to whoever observes the cities
        // result.
        this.getLoading().j(Boolean.TRUE);
        this.addressRepository.loadCities(countryCode, this.cities);
    }

    public final void loadDistricts(String townCode) {
        Intrinsics.checkParameterIsNotNull(townCode, "townCode");
        this.getLoading().j(Boolean.TRUE);
        this.addressRepository.loadDistricts(townCode, this.districts);
    }

    public final void loadTowns(String cityCode) {
        Intrinsics.checkParameterIsNotNull(cityCode, "cityCode");
        this.getLoading().j(Boolean.TRUE);
        this.addressRepository.loadTowns(cityCode, this.towns);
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
        if ((defaultsMask & 1) != 0) {
            countryCode = ShopperPreferences.INSTANCE.getCountryGeoCode();
        }

        if ((defaultsMask & 8) != 0) {
            // A null district is passed on to the repository as is.
            districtCode = (String)null;
        }

        viewModel.setLocation(countryCode, cityCode, townCode, districtCode);
    }

    public final void setLocation(
            final String countryCode,
            String cityCode,
            String townCode,
            String districtCode
    ) {
        // The three codes are checked here, while districtCode may be null.
        Intrinsics.checkParameterIsNotNull(countryCode, "countryCode");
        Intrinsics.checkParameterIsNotNull(cityCode, "cityCode");
        Intrinsics.checkParameterIsNotNull(townCode, "townCode");

        // Loading is cleared on both success and error, so the indicator cannot stay on.
        this.getLoading().j(Boolean.TRUE);

        // The request runs on the scheduler from g.d.f0.a.b(), and the results come back on the
        // main thread because they update UI-bound state.
        Disposable d = this.locationRepository.setLocation(countryCode, cityCode, townCode, districtCode).m(g.d.f0.a.b())
                .h(AndroidSchedulers.mainThread())
                .k(
                        new Consumer<SetLocationResponse>() {
                            @Override
                            public final void accept(SetLocationResponse t) {
                                LocationViewModel.this.getLoading().j(Boolean.FALSE);
                                LocationViewModel.this.getSetLocationResult().j(t);
                            }
                        }, new SetLocationErrorHandler(this, countryCode, cityCode, townCode, districtCode));
        Intrinsics.checkExpressionValueIsNotNull(d, "locationRepository.setLo\u2026         }\n            })");
        // The subscription is registered so the base view model can dispose it.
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
