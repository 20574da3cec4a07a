/*
 * Only features is observable. The other fields are plain variables that start empty or null, and
 * they must be set before the tabs read them, since changing them notifies nobody.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.ProductDetailFilterItem
import com.velvania.shopper.model.data.SlidableFragmentDataModel

/** What SlidableFeaturesActivity's tabs show: the product, its texts and feature list, the tabs. */
class SlidableFeaturesViewModel : ViewModel() {
    var productId: String = ""
    var detailUrl: String = ""
    var documentInfoUrl: String = ""
    var productItem: ProductItem? = null
    var filterList: MutableList<ProductDetailFilterItem>? = null
    val features = MutableLiveData<List<SlidableFragmentDataModel>>()
}
