/*
 * Builds the request from the default parameters plus the alarm's fields and sends it on the io
 * scheduler. The view hears back on the main thread, so its callbacks may touch the UI.
 */
package com.velvania.shopper.app_modules.alarm

import com.velvania.shopper.AppConfig
import com.velvania.shopper.network.api.ApiService
import com.velvania.shopper.util.getApiMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Sends a new price alarm and tells the view how it was taken. */
class AddPriceAlarmPresenter(private val view: AddPriceAlarmCallback) {

    fun addAlarm(productId: String, alarmDay: Int, vatIncluded: String?, currency: String, currentPrice: Double, alarmPrice: Double) {
        val params = AppConfig.instance.defaultParams
        params["productId"] = productId
        params["alarmDay"] = alarmDay
        // A null VAT flag is sent as an empty string rather than left out.
        params["VatIncluded"] = vatIncluded ?: ""
        params["currency"] = currency
        params["currentPrice"] = currentPrice
        params["alarmPrice"] = alarmPrice
        ApiService.getApi().addPriceAlarm(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // A success flag that is false or null counts as failed. Both paths pass the server's
            // message through getApiMessage.
            if (it.success == true) view.onPriceAlarmAdded(getApiMessage(it.message)) else view.onPriceAlarmFailed(getApiMessage(it.message))
        }, {
            // A network or parse error reaches the view as failed, with no server message.
            view.onPriceAlarmFailed(getApiMessage(null))
        })
    }
}
