/*
 * Hosts a tabbed pager of product feature pages under a simple action bar. start passes the
 * feature and filter lists through IntentHelper under fixed keys, and the ids, URLs and product
 * through intent extras; onCreate copies both into SlidableFeaturesViewModel. Setting the features
 * LiveData drives the observer. The observer builds FeaturePagerAdapter from the other view-model
 * values, links the tabs to the pager and opens the selected page.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.velvania.mado.R
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.binding.MainTabsBindingBase
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.ProductDetailFilterItem
import com.velvania.shopper.model.data.SlidableFragmentDataModel
import com.velvania.shopper.util.IntentHelper

/**
 * Özellik sayfalarını sekmeli bir pager'da gösteren activity. İlgili dataları binding'e veriyor.
 */
class SlidableFeaturesActivity : SimpleActionBarBaseActivity() {

    private lateinit var childViewModel: SlidableFeaturesViewModel
    private lateinit var childBinding: MainTabsBindingBase

    /**
     * Hides the right text and back button and lets the product title wrap to two lines at 14sp.
     * productItem must already be set, otherwise the title is empty.
     */
    private fun setupToolbar2() {
        binding.rightText.visibility = View.GONE
        binding.backButton.visibility = View.GONE
        binding.toolbarText.maxLines = 2
        binding.toolbarText.textSize = 14f
        val title = childViewModel.productItem?.title ?: ""
        setToolbarTitle(title)
    }

    companion object {
        /**
         * The two lists go to IntentHelper rather than into the intent, so onCreate reads them
         * back by the same keys, "feature_list" and "product_detail_filter_list".
         */
        fun start(activity: Activity, list: MutableList<SlidableFragmentDataModel>, productId: String, detailUrl: String, documentInfoUrl: String, productItem: ProductItem, filterList: MutableList<ProductDetailFilterItem>) {
            val intent = Intent(activity, SlidableFeaturesActivity::class.java)
            IntentHelper.addObjectForKey(list, "feature_list")
            IntentHelper.addObjectForKey(filterList, "product_detail_filter_list")
            intent.putExtra("product_id", productId)
            intent.putExtra("detail_url", detailUrl)
            intent.putExtra("document_info_url", documentInfoUrl)
            intent.putExtra("product_detail_data", productItem)
            activity.startActivity(intent)
        }
    }

    private fun observeFeatures() {
        childViewModel.features.observe(this@SlidableFeaturesActivity, Observer {
            // A null list is ignored and leaves the pager as it was.
            if (it == null) return@Observer
            val args =
                    FeaturePagerAdapter.FeatureArgs(
                            childViewModel.productId,
                            childViewModel.detailUrl,
                            childViewModel.documentInfoUrl,
                            childViewModel.productItem ?: ProductItem(),
                            childViewModel.filterList ?: mutableListOf()
                    )
            childBinding.viewPager.adapter = FeaturePagerAdapter(supportFragmentManager, it, args)
            childBinding.tabLayout.setupWithViewPager(childBinding.viewPager)

            // At least one feature must have selected set, since first throws
            // NoSuchElementException otherwise; with several, the first selected one is opened.
            val selectedItem = it.first { itemp -> itemp.selected }
            val indexToOpen = it.indexOf(selectedItem)
            childBinding.viewPager.currentItem = indexToOpen
        })
    }


    /**
     * Fragments pushed onto the back stack are popped before the activity itself closes.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The page layout is inflated for the base activity's contentLayout without attaching,
        // then added through addContentView.
        childBinding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.activity_slidable_features, binding.contentLayout, false) as MainTabsBindingBase
        addContentView(childBinding.root)

        childViewModel = ViewModelProviders.of(this).get(SlidableFeaturesViewModel::class.java)
        // The observer is registered before features is set. LiveData delivers to it only once the
        // activity is started, after filterList below has also been read.
        observeFeatures()

        intent.extras?.let {
            childViewModel.productId = it.getString("product_id") ?: ""
            childViewModel.detailUrl = it.getString("detail_url") ?: ""
            childViewModel.documentInfoUrl = it.getString("document_info_url") ?: ""
            // Read before setupToolbar2, which takes its title from this item.
            childViewModel.productItem = it.getSerializable("product_detail_data") as ProductItem
            setupToolbar2()
        }
        if (IntentHelper.containsKey("feature_list")) {
            childViewModel.features.value = IntentHelper.getObjectForKey("feature_list") as List<SlidableFragmentDataModel>
        }
        if (IntentHelper.containsKey("product_detail_filter_list")) {
            childViewModel.filterList = IntentHelper.getObjectForKey("product_detail_filter_list") as MutableList<ProductDetailFilterItem>?
        }
    }

}
