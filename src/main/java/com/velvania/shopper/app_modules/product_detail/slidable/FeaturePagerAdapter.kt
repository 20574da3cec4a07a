/*
 * Turns a list of tab descriptions into pager pages: each position's type string picks the
 * fragment, its title labels the tab, and one FeatureArgs object supplies every page's inputs.
 * Pages are built only when the pager asks for them, so the same args are read again whenever a
 * page is rebuilt. Only the page on screen is resumed.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velvania.shopper.app_modules.product_comment.CommentListFragment
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.ProductDetailFilterItem
import com.velvania.shopper.model.data.SlidableFragmentDataModel

/**
 * The pages of SlidableFeaturesActivity, one per feature tab: by its type the payment options,
 * the technical features, the comments, the document texts or (any other type) the description.
 */
class FeaturePagerAdapter(fm: FragmentManager, private val features: List<SlidableFragmentDataModel>, private val args: FeatureArgs) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Inputs shared by all pages; each fragment takes only the field its type needs.
     */
    data class FeatureArgs(
        val productId: String,
        val detailUrl: String,
        val documentInfoUrl: String,
        val product: ProductItem,
        val filterList: MutableList<ProductDetailFilterItem>
    )

    /**
     * A type not listed falls through to the description page. For example, "documents" loads
     * documentInfoUrl with flag false, while "description" or "" loads detailUrl with flag true.
     */
    override fun getItem(position: Int): Fragment = when (features[position].type) {
        TYPE_INSTALLMENTS -> ProductInstallmentListFragment.newInstance(args.product)
        TYPE_FEATURES -> ProductAllFeaturesFragment.newInstance(args.filterList)
        TYPE_COMMENTS -> CommentListFragment.newInstance(args.product)
        TYPE_DOCUMENTS -> ProductDescriptionFragment.newInstance(args.documentInfoUrl, false)
        else -> ProductDescriptionFragment.newInstance(args.detailUrl, true)
    }

    override fun getCount() = features.size

    override fun getPageTitle(position: Int): CharSequence? = features[position].title

    companion object {
        const val TYPE_DESCRIPTION = "description"
        const val TYPE_INSTALLMENTS = "installments"
        const val TYPE_FEATURES = "features"
        const val TYPE_COMMENTS = "comments"
        const val TYPE_DOCUMENTS = "documents"
    }
}
