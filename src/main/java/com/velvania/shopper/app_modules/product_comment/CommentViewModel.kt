/*
 * Loads a product's comments on the IO scheduler and posts the whole answer, marked success or
 * failed, to a LiveData the screen observes. The loading flag comes from BaseViewModel2, and the
 * subscription is registered through its addDisposable. The comments and product LiveData are
 * exposed as mutable so the screen can fill them itself.
 */
package com.velvania.shopper.app_modules.product_comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvania.shopper.AppConfig
import com.velvania.shopper.base.BaseViewModel2
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.CommentModel
import com.velvania.shopper.model.response.CommentResponseItem
import com.velvania.shopper.network.api.ApiService
import io.reactivex.schedulers.Schedulers

/** The comments of one product. */
class CommentViewModel : BaseViewModel2() {
    private val response = MutableLiveData<CommentResponseItem?>()
    private val comments = MutableLiveData<List<CommentModel>?>()
    private val product = MutableLiveData<ProductItem?>()

    fun commentResponse(): LiveData<CommentResponseItem?> = response

    fun loading(): MutableLiveData<Boolean> = getLoading()

    fun comments(): MutableLiveData<List<CommentModel>?> = comments

    fun product(): MutableLiveData<ProductItem?> = product

    fun fetchComments(productId: String) {
        // This uses value, not postValue, so fetchComments must be called on the main thread.
        getLoading().value = true
        val params = AppConfig.instance.defaultParams
        params["productId"] = productId
        addDisposable(ApiService.getApi().getComments(params).subscribeOn(Schedulers.io()).subscribe({
            it.responseState = if (it.success == true) ResponseStates.success else ResponseStates.failed
            response.postValue(it)
        }, {
            // A network error becomes an empty item marked failed, so observers see the same
            // failed state in both cases.
            response.postValue(CommentResponseItem().apply { responseState = ResponseStates.failed })
        }))
    }
}
