/*
 * Keeps at most one products callback and one showcase listener: each setter overwrites the
 * earlier one rather than adding to it.
 */
package com.velvania.shopper.app_modules.product_gallery

import com.velvania.shopper.model.data.ProductDetailShowcaseModel

/**
 * The product list's link to the recommendation service (Segmentify): the callback receives the
 * recommended showcases. This build has no such service, so nothing comes back.
 */
class ProductGalleryHolder {
    /**
     * Null until setOnProductsLoaded is called.
     */
    private var onProductsLoaded: ((List<ProductDetailShowcaseModel>) -> Unit)? = null
    private var onShowcaseReady: ProductGalleryShowcaseListener? = null

    fun setOnProductsLoaded(callback: (List<ProductDetailShowcaseModel>) -> Unit) {
        onProductsLoaded = callback
    }

    fun setOnShowcaseReady(listener: ProductGalleryShowcaseListener) {
        onShowcaseReady = listener
    }
}
