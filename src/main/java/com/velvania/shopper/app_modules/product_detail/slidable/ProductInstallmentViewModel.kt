/*
 * Keeps the feature list as LiveData with no value until a caller sets one, so observers see
 * nothing before then.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velvania.shopper.model.data.ProductDetailFilterItem

/** The technical features that ProductAllFeaturesFragment lists. */
class ProductInstallmentViewModel : ViewModel() {
    val filterItems = MutableLiveData<List<ProductDetailFilterItem>>()
}
