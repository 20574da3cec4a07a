/*
 * Posts the approval with the app's default parameters on an io thread and delivers the outcome on
 * the main thread. The loading flag is raised before the call and lowered in both branches. The
 * server's answer goes to customerInformation, and a failure becomes an ErrorEvent whose retry
 * calls approveKvkk again.
 */
package com.velvania.shopper.m.kvkkapprove

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvania.shopper.AppConfig
import com.velvania.shopper.base.BaseViewModel2
import com.velvania.shopper.model.response.KvkkApproveResponse
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.network.error.ErrorEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Sends the customer's approval of the privacy terms (KVKK) and hands back the stored state. */
class KvkkApproveWindowViewModel : BaseViewModel2() {
    private val customerInformation = MutableLiveData<KvkkApproveResponse>()

    /**
     * Screens observe this read-only view, and only this class writes the value.
     */
    fun getCustomerInformation(): LiveData<KvkkApproveResponse> = customerInformation

    fun approveKvkk() {
        getLoading().value = true
        addDisposable(ApiClient.service().approveKvkk(AppConfig.instance.defaultParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getLoading().value = false
                customerInformation.value = it
            }, {
                getLoading().value = false
                getError().value = ErrorEvent(it.message ?: "", "approveKvkk") { approveKvkk() }
            }))
    }
}
