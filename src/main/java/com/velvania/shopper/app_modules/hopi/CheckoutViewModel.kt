/*
 * Both requests go through call, which subscribes on the io scheduler and posts either the reply
 * to its LiveData or an ErrorEvent. Because results are posted, observers get them on the main
 * thread. Every subscription is kept so that onCleared can drop it.
 */
package com.velvania.shopper.app_modules.hopi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velvania.shopper.AppConfig
import com.velvania.shopper.model.data.HopiDataModel
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.model.response.HopiResponse
import com.velvania.shopper.network.api.ApiService
import com.velvania.shopper.network.error.ErrorEvent
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The Hopi campaign screen's state: the campaigns of the signed-in Hopi customer, the one chosen,
 * the paracık to spend (at most the coin balance) and what is left of it, and the resulting total.
 * A failed call goes to errorEvent with its source ("signin" or "apply"). Its layout binds the
 * total, the paracık typed in (discount) and whether a campaign is applied.
 */
class CheckoutViewModel : ViewModel() {
    val selectedCampaign = MutableLiveData<HopiDataModel.Campaign?>()
    val campaigns: MutableList<HopiDataModel.Campaign> = ArrayList()
    val otherCampaigns: MutableList<HopiDataModel.Campaign> = ArrayList()
    val paracik = MutableLiveData<Double>()
    var maxParacik = 0.0
    val remainingParacik = MutableLiveData<Double>()
    val totalPrice = MutableLiveData<Double>()
    /**
     * A read-only view of totalPrice for the layout.
     */
    val total: LiveData<Double> get() = totalPrice
    /**
     * The same LiveData as paracik, under the name the layout binds.
     */
    val discount get() = paracik
    private val appliedFlag = MutableLiveData<Boolean>()
    val campaignFlag: LiveData<Boolean> = appliedFlag
    val signinResponse = MutableLiveData<HopiResponse>()
    val classicResponse = MutableLiveData<ClassicResponseItem>()
    val errorEvent = MutableLiveData<ErrorEvent>()
    private val disposables = CompositeDisposable()

    fun setCoinBalance(balance: Double) {
        maxParacik = balance
    }

    fun signin(bearerToken: String, hopiToken: String?) {
        val params = AppConfig.instance.defaultParams
        params["bearer"] = bearerToken
        // A null token is sent as an empty string.
        params["hopiToken"] = hopiToken ?: ""
        call(ApiService.getService().hopiSignin(params), signinResponse, "signin") { signin(bearerToken, hopiToken) }
    }

    fun applyCampaign(paracik: Double, campaignCode: String?) {
        val params = AppConfig.instance.defaultParams
        params["paracik"] = paracik
        params["campaignCode"] = campaignCode ?: ""
        // doOnSuccess runs before the reply is posted. The applied flag turns true only on a
        // successful reply and is never set back to false here.
        call(ApiService.getService().applyHopiCampaign(params).doOnSuccess { if (it.success == true) appliedFlag.postValue(true) }, classicResponse, "apply") { applyCampaign(paracik, campaignCode) }
    }

    private fun <T> call(request: Single<T>, target: MutableLiveData<T>, source: String, retry: () -> Unit) {
        // The retry lambda calls the same method with the same arguments, which builds fresh
        // parameters and a new request. A null error message becomes an empty string.
        disposables.add(request.subscribeOn(Schedulers.io())
            .subscribe({ target.postValue(it) }, { errorEvent.postValue(ErrorEvent(it.message ?: "", source, retry)) }))
    }

    override fun onCleared() {
        // Disposing the pending requests means no reply is posted after the view model is gone.
        disposables.clear()
    }
}
