/*
 * Each call subscribes on the io scheduler and never moves back to the main thread, so results
 * reach the LiveData through postValue. Subscriptions go through addDisposable. A subclass swaps
 * only the two protected requests and keeps everything else, which is how the stock alarm list
 * reuses this class.
 */
package com.velvania.shopper.app_modules.alarm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvania.shopper.AppConfig
import com.velvania.shopper.base.BaseViewModel2
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.response.AlarmListResponse
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.network.api.ApiService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** The customer's price alarms and the deleting of one; StockAlarmListViewModel asks for the stock alarms. */
open class PriceAlarmListViewModel : BaseViewModel2() {
    private val alarms = MutableLiveData<AlarmListResponse>()
    private val deleted = MutableLiveData<ClassicResponseItem>()

    fun alarmList(): LiveData<AlarmListResponse> = alarms

    fun deleteResult(): LiveData<ClassicResponseItem> = deleted

    /**
     * These are the only requests made: fetch and delete call these hooks, never the API directly.
     */
    protected open fun list(params: HashMap<String, Any>): Single<AlarmListResponse> = ApiService.getApi().getPriceAlarms(params)

    protected open fun remove(params: HashMap<String, Any>): Single<ClassicResponseItem> = ApiService.getApi().deletePriceAlarm(params)

    fun fetch() {
        addDisposable(list(AppConfig.instance.defaultParams).subscribeOn(Schedulers.io()).subscribe({
            // The server's reply is posted as it came, marked success or failed by its success
            // flag.
            it.responseState = if (it.success == true) ResponseStates.success else ResponseStates.failed
            alarms.postValue(it)
        }, {
            // An error still posts one value, an empty response marked failed, so observers get
            // exactly one value per call.
            alarms.postValue(AlarmListResponse().apply { responseState = ResponseStates.failed })
        }))
    }

    fun delete(alarmId: String) {
        val params = AppConfig.instance.defaultParams
        params["alarmId"] = alarmId
        addDisposable(remove(params).subscribeOn(Schedulers.io()).subscribe({
            it.responseState = if (it.success == true) ResponseStates.success else ResponseStates.failed
            deleted.postValue(it)
        }, {
            deleted.postValue(ClassicResponseItem().apply { responseState = ResponseStates.failed })
        }))
    }
}
