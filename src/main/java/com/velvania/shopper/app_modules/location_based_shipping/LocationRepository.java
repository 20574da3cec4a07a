/*
 * Builds request maps for location calls and returns the ApiService Singles without subscribing to
 * them. Every call starts from AppConfig's default parameters and adds its own fields. Callers
 * choose the threads and handle errors.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.SetLocationResponse;
import com.velvania.shopper.network.api.ApiService;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationRepository {

    /**
     * Location codes go inside a nested "data" JSON object. A "Reset" flag is added at the top
     * level when both city and town are empty.
     */
    public final Single<SetLocationResponse> setLocation(String countryCode, String cityCode, String townCode, String districtCode) {
        Intrinsics.checkParameterIsNotNull(countryCode, "countryCode");
        Intrinsics.checkParameterIsNotNull(cityCode, "cityCode");
        Intrinsics.checkParameterIsNotNull(townCode, "townCode");
        // Each call starts from the map returned by getDefaultParams and adds its own keys to it.
        HashMap<String , Object> params = AppConfig.instance.getDefaultParams();
        JSONObject data = new JSONObject();

        try {
            data.put("CountryCode", countryCode);
            data.put("CityCode", cityCode);
            data.put("TownCode", townCode);
            // districtCode may be null. JSONObject.put with a null value removes the key, so
            // "DistrictCode" is simply left out.
            data.put("DistrictCode", districtCode);
        } catch (JSONException e) {
            // Turns the checked JSONException into an unchecked throw so the method signature
            // stays unchanged.
            throw sneakyThrow(e);
        }

        params.put("data", data);

        // Empty city and town codes request a reset.
        if (cityCode.length() == 0 && townCode.length() == 0) {
            // Both codes must be empty; one empty code alone does not trigger the flag. For
            // example, cityCode "" with townCode "5" sends no Reset.
            params.put("Reset", Boolean.TRUE);
        }

        return ApiService.getService().setLocation(params);
    }

    /**
     * Sends the chosen time slot id and the date string as top-level "Id" and "Date" fields.
     */
    public final Single<ClassicResponseItem> updateDeliveryDate(int selectedTimeId, String date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        HashMap<String, Object> params = AppConfig.instance.getDefaultParams();
        params.put("Id", selectedTimeId);
        params.put("Date", date);

        return ApiService.getService().updateDeliveryDate(params);
    }

    /**
     * Sends only the default parameters.
     */
    public final Single<SetLocationResponse> getCurrentLocation() {

        HashMap <String, Object> params = AppConfig.instance.getDefaultParams();
        return ApiService.getService().getCurrentLocation(params);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown as it is; the
        // return type exists only to allow the `throw sneakyThrow(e)` form.
        throw (T) thrown;
    }
}
