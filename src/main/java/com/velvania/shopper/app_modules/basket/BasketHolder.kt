/*
 * Holds at most one callback: each segmentifyEventSend replaces the stored one, and
 * sendSegmentifyPageView has an empty body.
 */
package com.velvania.shopper.app_modules.basket

import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.ProductDetailShowcaseModel

/**
 * The basket's link to the recommendation service (Segmentify): page views go out, recommended
 * showcases come back through the callback. This build has no such service, so nothing comes back.
 */
class BasketHolder {
    /**
     * Null until the first segmentifyEventSend call.
     */
    private var onRecommendations: ((ArrayList<ProductDetailShowcaseModel>) -> Unit)? = null

    fun sendSegmentifyPageView() {}

    fun segmentifyEventSend(products: List<ProductItem>, callback: (ArrayList<ProductDetailShowcaseModel>) -> Unit) {
        onRecommendations = callback
    }
}
