/*
 * Holds the loading flag, the returnable items of an order and the result of a return request as
 * LiveData for the screen. Each request sets loading on the calling thread, runs on the IO
 * scheduler and posts its answer. A network error posts an empty response object rather than
 * nothing, so observers always receive a value. All subscriptions go into one CompositeDisposable,
 * which is cleared with the view model.
 */
package com.velvania.shopper.app_modules.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.velvania.shopper.AppConfig
import com.velvania.shopper.model.data.OrderReturnModel
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.model.response.GetOrderReturnResponse
import com.velvania.shopper.network.api.ApiService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** What can be returned of an order, and the return request. A failed call posts an empty answer. */
class OrderReturnViewModel : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val orderReturn = MutableLiveData<GetOrderReturnResponse>()
    private val createResult = MutableLiveData<ClassicResponseItem>()
    private val disposables = CompositeDisposable()

    /**
     * This is exposed as mutable so the screen can switch loading off itself, which
     * fetchOrderReturn relies on after a successful answer.
     */
    fun loading(): MutableLiveData<Boolean> = loading

    fun orderReturnResponse(): LiveData<GetOrderReturnResponse> = orderReturn

    fun createReturnResult(): LiveData<ClassicResponseItem> = createResult

    /** Loading stays on after a usable answer: the screen turns it off once the list is built. */
    fun fetchOrderReturn(orderId: String) {
        // This is set synchronously with value rather than postValue, so both requests must be
        // started on the main thread.
        loading.value = true
        val params = AppConfig.instance.defaultParams
        params["orderId"] = orderId
        disposables.add(ApiService.getService().getOrderReturn(params)
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Only true counts as success, so a null success flag also ends loading here.
                if (it.success != true) loading.postValue(false)
                orderReturn.postValue(it)
            }, {
                loading.postValue(false)
                // An empty object rather than null, so an error reaches the observer as an answer
                // without success.
                orderReturn.postValue(GetOrderReturnResponse())
            }))
    }

    fun createOrderReturn(model: OrderReturnModel) {
        loading.value = true
        val params = AppConfig.instance.defaultParams
        // The whole return model goes to the server as one JSON string under "data".
        params["data"] = Gson().toJson(model)
        disposables.add(ApiService.getService().createOrderReturn(params)
            .subscribeOn(Schedulers.io())
            .subscribe({
                loading.postValue(false)
                createResult.postValue(it)
            }, {
                loading.postValue(false)
                createResult.postValue(ClassicResponseItem())
            }))
    }

    override fun onCleared() {
        // Clearing disposes the requests still running, so no answer is posted after the view
        // model is gone.
        disposables.clear()
    }
}
