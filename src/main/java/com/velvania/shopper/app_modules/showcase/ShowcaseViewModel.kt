/*
 * Combines a database-backed LiveData of last viewed products, which updates itself, with a
 * customer information LiveData that is filled only when loadCustomerInfo runs. Network
 * subscriptions go into one CompositeDisposable that is cleared with the view model, so a late
 * reply is not delivered after that.
 */
package com.velvania.shopper.app_modules.showcase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvania.shopper.AppConfig
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.lastviewed.CartItemEntity
import com.velvania.shopper.model.response.GetCustomerInformationRespose
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The showcase's data besides the page itself: the logged-in customer's information and the last
 * viewed products stored on the device.
 */
class ShowcaseViewModel(application: Application) : AndroidViewModel(application) {
    private val tag = ShowcaseViewModel::class.java.simpleName
    private val disposables = CompositeDisposable()

    /**
     * Has no value until the first successful loadCustomerInfo; it is set on the main thread, so
     * assigning value directly is allowed.
     */
    val customerInfo = MutableLiveData<GetCustomerInformationRespose>()

    /** The last viewed products, newest first, following every change of the table. */
    val lastViewedProducts: LiveData<List<CartItemEntity>> =
        AppDataBase.getInstance(application).lastViewedProductDao().getLastViewedProducts()

    /**
     * Returns the same LiveData object as lastViewedProducts, so observers of either see the same
     * rows.
     */
    fun getCartItems(): LiveData<List<CartItemEntity>>? = lastViewedProducts

    /** A failed call is only logged, and customerInfo keeps its value. */
    fun loadCustomerInfo() {
        // Each call adds a new request; if several run, the last one to succeed sets the value.
        disposables.add(ApiClient.service().getCustomerInfo(AppConfig.instance.defaultParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ customerInfo.value = it }, { Logger.e(tag, "getCustomerInfo failed: ${it.message}") }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
