/*
 * Holds a plain list that the account screen fills itself and a countries LiveData loaded from the
 * server on request; requests are cancelled when the view model is cleared.
 */
package com.velvania.shopper.app_modules.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velvania.shopper.AppConfig
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.model.ProfileItem
import com.velvania.shopper.model.data.CountryModel
import com.velvania.shopper.network.api.ApiService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The account menu's rows, which the screen fills, and the delivery countries for its country button. */
class ProfileFragmentViewModel : ViewModel() {
    /**
     * A plain list with no change notice: whatever fills it must refresh the view itself.
     */
    val items = ArrayList<ProfileItem>()
    val countries = MutableLiveData<List<CountryModel?>>()
    private val disposables = CompositeDisposable()

    /** Loads the countries; a failed call leaves the list as it was. */
    fun fetchItems() {
        // There is no observeOn, so the result arrives on an io thread, and postValue is what
        // allows setting LiveData from there. A null countries field posts an empty list.
        disposables.add(ApiService.getService().getCountries(ShopperPreferences.instance.language, AppConfig.instance.defaultParams)
            .subscribeOn(Schedulers.io())
            .subscribe({ countries.postValue(it.countries ?: emptyList()) }, {}))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
