/*
 * Shows a product's detail filter items in a RecyclerView. newInstance places the list in
 * IntentHelper under the key "detail_filter_list", not in fragment arguments. onCreateView then
 * reads it back, if present, into the view model's filterItems LiveData, and the observer pushes
 * each value into ProductDetailFilterAdapter.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvania.mado.R
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.app_modules.product_detail.ProductDetailFilterAdapter
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.binding.RecyclerBindingBase
import com.velvania.shopper.model.data.ProductDetailFilterItem
import com.velvania.shopper.util.IntentHelper
import java.util.ArrayList

class ProductAllFeaturesFragment : BaseFragment2() {

    private lateinit var binding: RecyclerBindingBase
    private lateinit var viewModel: ProductInstallmentViewModel

    /**
     * The list must be stored before onCreateView runs, because that method is the only place the
     * key is read.
     */
    companion object Factory {
        fun newInstance(list: List<ProductDetailFilterItem>): ProductAllFeaturesFragment =
            ProductAllFeaturesFragment().apply {
                IntentHelper.addObjectForKey(list, "detail_filter_list")
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        Analytics.tracker.trackScreen("urun_filtreler")

        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_product_all_features,
            container,
            false
        )
        // Scoped to this fragment, so filterItems survives configuration changes of this fragment
        // only.
        viewModel = ViewModelProviders.of(this).get(ProductInstallmentViewModel::class.java)

        val dataList = ArrayList<ProductDetailFilterItem>()
        // The adapter starts empty, and rows appear only when filterItems emits.
        val adapter = ProductDetailFilterAdapter(dataList)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter

        viewModel.filterItems.observe(viewLifecycleOwner, Observer { adapter.replaceData(it) })
        // Without the key, filterItems is left unchanged and the list stays empty unless it
        // already held a value.
        if (IntentHelper.containsKey("detail_filter_list")) {
            viewModel.filterItems.value =
                (IntentHelper.getObjectForKey("detail_filter_list") as List<ProductDetailFilterItem>)
        }

        return binding.root
    }
}
