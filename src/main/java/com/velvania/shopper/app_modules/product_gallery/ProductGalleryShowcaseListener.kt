/*
 * Fills a ready-made list with showcase items and attaches it to the fragment's root view the
 * first time items arrive.
 */
package com.velvania.shopper.app_modules.product_gallery

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velvania.shopper.model.data.ProductDetailShowcaseModel

/**
 * Takes the recommended showcases of a product list when they are ready: fills the given list
 * with them and shows it below the fragment's content.
 */
class ProductGalleryShowcaseListener(private val container: RecyclerView, private val fragment: Fragment) {
    fun onShowcaseReady(items: List<ProductDetailShowcaseModel>) {
        // A detached fragment or an empty result changes nothing, so the list stays off screen.
        if (!fragment.isAdded || items.isEmpty()) return
        (container.adapter as? BaseQuickAdapter<ProductDetailShowcaseModel, *>)?.replaceData(items)
        // The list is added only while it has no parent, which avoids the exception a second
        // addView would throw on later deliveries; a root that is not a ViewGroup gets nothing.
        if (container.parent == null) (fragment.view as? ViewGroup)?.addView(container)
    }
}
