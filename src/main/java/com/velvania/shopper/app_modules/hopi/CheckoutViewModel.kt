package com.velvania.shopper.app_modules.hopi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the Hopi checkout block binds: the total, whether a campaign is applied, and the discount typed in. */
class CheckoutViewModel : ViewModel() {
    val total: LiveData<Double> = MutableLiveData()
    val campaignFlag: LiveData<Boolean> = MutableLiveData()
    val discount = MutableLiveData<Double>()
}
