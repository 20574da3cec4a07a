/*
 * Loads the address list, and the country, city and town lists, through ApiService. Each load runs
 * on the io scheduler, its results are handled on the main thread, and every subscription is
 * passed to addDisposable. The lists are plain mutable lists filled in place, and a callback
 * rather than LiveData tells the caller when a country, city or town list is ready. A failed list
 * load calls nothing and keeps the old contents. Address loading reports through loginState and
 * the raw response LiveData.
 */
package com.velvania.shopper.app_modules.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvania.shopper.AppConfig
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.base.BaseViewModel2
import com.velvania.shopper.model.data.AddressModel
import com.velvania.shopper.model.data.CityModel
import com.velvania.shopper.model.data.CountryModel
import com.velvania.shopper.model.data.TownModel
import com.velvania.shopper.model.response.GetAddressesResponse
import com.velvania.shopper.network.api.ApiService
import com.velvania.shopper.network.error.ErrorEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The customer's addresses for the address list. The list object stays the same (the adapter holds
 * it); each load replaces its contents. loginState follows whether the server served the addresses
 * to the signed-in customer.
 */
class AddressViewModel2 : BaseViewModel2() {
    /**
     * Only a successful answer clears and refills this list, so after a refusal or an error the
     * adapter keeps the last good list.
     */
    private val addresses: MutableList<AddressModel?> = ArrayList()
    private val response = MutableLiveData<GetAddressesResponse>()
    private val login = MutableLiveData<Boolean>()

    val addressesResponse: LiveData<GetAddressesResponse> get() = response
    val loginState: LiveData<Boolean> get() = login

    fun getAddresses(): MutableList<AddressModel?> = addresses

    fun loadAddresses() {
        addDisposable(ApiService.getService().getAddresses(AppConfig.instance.defaultParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // success is nullable; only an explicit true counts as served.
                if (it.success == true) {
                    addresses.clear()
                    addresses.addAll(it.data ?: emptyList())
                }
                // Set before response, so observers of the response already find loginState
                // updated; a refusal gives false and then the response.
                login.value = it.success == true
                response.value = it
            }, {
                login.value = false
                // On an error, observers of the response get a new object with its fields at their
                // defaults.
                response.value = GetAddressesResponse()
            }))
    }

    /** The countries, cities and towns the customer information form picks from, loaded level by level. */
    val countries: MutableList<CountryModel?> = ArrayList()
    val cities: MutableList<CityModel> = ArrayList()
    val towns: MutableList<TownModel> = ArrayList()

    /**
     * Fills countries in place and then calls back; an error is swallowed and the callback never
     * runs.
     */
    fun getCountryList(callback: () -> Unit) {
        addDisposable(ApiService.getService().getCountries(ShopperPreferences.instance.language, AppConfig.instance.defaultParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ replace(countries, it.countries, callback) }, {}))
    }

    fun getCityList(countryId: String?, callback: () -> Unit) {
        val params = AppConfig.instance.defaultParams
        // A null country id is sent as an empty string.
        params["countryId"] = countryId ?: ""
        addDisposable(ApiService.getService().getCities(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ replace(cities, it.cities, callback) }, {}))
    }

    fun getTownList(cityId: String, callback: () -> Unit) {
        val params = AppConfig.instance.defaultParams
        params["cityId"] = cityId
        addDisposable(ApiService.getService().getTowns(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ replace(towns, it.towns, callback) }, {}))
    }

    /**
     * Clears and refills rather than replacing the list, so holders of the list object see the new
     * items. A null list leaves it empty, and the callback runs on the main thread because of
     * observeOn.
     */
    private fun <T> replace(list: MutableList<T>, items: List<T>?, callback: () -> Unit) {
        list.clear()
        list.addAll(items ?: emptyList())
        callback()
    }

    /** The customer gave up retrying: the failure is reported with a retry that loads again. */
    fun sendErrorMessage(message: String) {
        // The retry lambda calls loadAddresses again, so retrying repeats the same load.
        getError().postValue(ErrorEvent(message, "getAddresses") { loadAddresses() })
    }
}
