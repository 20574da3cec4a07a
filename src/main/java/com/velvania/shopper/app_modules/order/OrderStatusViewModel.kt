/*
 * Sends the order code, cargo code and tracking code to the order status endpoint on the IO
 * scheduler. It posts the answer into a LiveData the caller passes in, so the view model keeps no
 * state of its own.
 */
package com.velvania.shopper.app_modules.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velvania.shopper.AppConfig
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.network.api.ApiService
import com.velvania.shopper.util.getApiMessage
import io.reactivex.schedulers.Schedulers

/** Asks the server to cancel an order; the answer goes to the caller's LiveData with its state and message. */
class OrderStatusViewModel : ViewModel() {

    fun fetchOrderStatus(orderCode: String, cargoCode: String, cargoTrackingCode: String, target: MutableLiveData<ClassicResponseItem>) {
        val params = AppConfig.instance.defaultParams
        params["OrderCode"] = orderCode
        params["CargoCode"] = cargoCode
        params["CargoTrackingCode"] = cargoTrackingCode
        ApiService.getService().updateOrderStatus(params)
            .subscribeOn(Schedulers.io())
            .subscribe({
                // A null success flag maps to failed, just as false does.
                it.responseState = if (it.success == true) ResponseStates.success else ResponseStates.failed
                // The raw server message is passed through getApiMessage before the screen sees
                // it.
                it.responseMessage = getApiMessage(it.message)
                target.postValue(it)
            }, {
                // A network error posts null, so the observer has to read null as a failed
                // request.
                target.postValue(null)
            })
    }
}
