/*
 * Holds the product as a LiveData that getProduct hands out whole, so the fragment both sets and
 * observes it; it has no value until set.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velvania.shopper.model.ProductItem

/** The product whose payment options ProductInstallmentListFragment lists. */
class ProductInstallmentListViewModel : ViewModel() {
    private val product = MutableLiveData<ProductItem>()

    fun getProduct(): MutableLiveData<ProductItem> = product
}
