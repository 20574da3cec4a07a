/*
 * Loading is turned on at once, and turned off with postValue from the io thread just before the
 * list is posted, so the spinner ends as the result arrives.
 */
package com.velvania.shopper.app_modules.coupon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvania.shopper.AppConfig
import com.velvania.shopper.base.BaseViewModel2
import com.velvania.shopper.model.response.GetCouponListResponse
import com.velvania.shopper.network.api.ApiService
import io.reactivex.schedulers.Schedulers

/** The customer's gift coupons. */
class CouponViewModel : BaseViewModel2() {
    private val couponList = MutableLiveData<GetCouponListResponse>()

    fun getCouponListResponse(): LiveData<GetCouponListResponse> = couponList

    fun getLoadingStatus(): LiveData<Boolean> = getLoading()

    fun fetchCouponList() {
        // Uses setValue, so fetchCouponList must be called on the main thread.
        getLoading().value = true
        addDisposable(ApiService.getApi().getCoupons(AppConfig.instance.defaultParams).subscribeOn(Schedulers.io()).subscribe({
            getLoading().postValue(false)
            couponList.postValue(it)
        }, {
            getLoading().postValue(false)
            // An error posts a response built with false rather than nothing.
            couponList.postValue(GetCouponListResponse(false))
        }))
    }
}
