/*
 * Sends the ids as one comma-joined parameter, then reorders the server's list to follow the given
 * id order before publishing it. The loading flag brackets the request, and a failure posts an
 * ErrorEvent whose retry reloads the same ids.
 */
package com.velvania.shopper.m.lastviewed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvania.shopper.AppConfig
import com.velvania.shopper.base.BaseViewModel2
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.network.api.ApiClient
import com.velvania.shopper.network.error.ErrorEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The last viewed products as the server describes them now, in the order of the ids given
 * (newest first).
 */
class LastViewedProductsViewModel : BaseViewModel2() {
    private val products = MutableLiveData<List<ProductItem>>()

    fun getProducts(): LiveData<List<ProductItem>> = products

    /** No ids give an empty list without asking the server. */
    fun loadProducts(productIds: ArrayList<String>) {
        if (productIds.isEmpty()) {
            products.value = ArrayList()
            return
        }
        val params = AppConfig.instance.defaultParams
        // For the ids a, b and c, the request carries ids=a,b,c.
        params["ids"] = productIds.joinToString(",")
        getLoading().value = true
        addDisposable(ApiClient.service().getLastViewedProducts(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                getLoading().value = false
                // indexOf gives -1 for an id that was not asked for, so such products sort first.
                // For the ids [b, a] and an answer [a, b], the result is [b, a]. A null data list
                // gives an empty list.
                products.value = (response.data ?: ArrayList()).sortedBy { productIds.indexOf(it.id) }
            }, {
                getLoading().value = false
                getError().value = ErrorEvent(it.message ?: "", "getLastViewedProducts") { loadProducts(productIds) }
            }))
    }
}
