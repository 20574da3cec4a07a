/*
 * Shows the brand list as a two-column grid and opens a product gallery when a brand is tapped.
 * `newInstance` stores the toolbar header in the fragment arguments, and `onCreateView` reads it
 * back. The brands come from `ShopperPreferences` and are read when the fragment object is
 * constructed, not when its view is created. A tap does not navigate directly: it builds a
 * `ProductGalleryFragment` and publishes it on `RxBus` as a `NavigationEvent`.
 */
package com.velvania.shopper.app_modules.brands

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velvania.mado.R
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.binding.FragmentBrandsBinding
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.model.data.CategoryModel
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.events.NavigationEvent
import com.velvania.shopper.util.Logger

class BrandsFragment : BaseFragment() {
    private lateinit var binding: FragmentBrandsBinding
    private val tag = javaClass.simpleName
    /**
     * Read once per fragment instance. If preferences change later, this fragment does not see the
     * change.
     */
    private val categories: ArrayList<CategoryModel>? = ShopperPreferences.instance.brandList


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The generic inflate result is cast to `FragmentBrandsBinding`. This cast throws if the
        // layout generates a different binding type.
        binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_brands_layout, container, false) as FragmentBrandsBinding
        Analytics.tracker.trackScreen("markalar")

        // Missing arguments or a missing "header" key both produce an empty toolbar title.
        val header = arguments?.getString("header") ?: ""
        setToolbarTitle(header)

        // A null brand list becomes an empty grid instead of failing.
        val adapter = BrandsAdapter(categories ?: ArrayList())
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        // The lambda's `adapter` parameter shadows the local `adapter`. The item at `position` is
        // cast to `CategoryModel`.
        adapter.setOnItemClickListener { adapter, view, position ->
            val category = adapter.getItem(position) as CategoryModel
            Logger.d(tag, category.name + " tıklandı.")
            // Opens the gallery in "brand" mode with the brand's id and name, an empty string, the
            // current showcase link source and a null last argument.
            val galleryFragment = ProductGalleryFragment.newInstance("brand", category.id, category.name, "", ShowcaseLinkSource.current(), null)
            RxBus.publish(NavigationEvent(galleryFragment))
        }
        // The binding root is wrapped by `addContentView` rather than returned directly.
        return addContentView(binding.root)
    }

    companion object BrandsFragmentFactory {
        fun newInstance(header: String): BrandsFragment {
            val fragment = BrandsFragment()
            val bundle = Bundle()
            // This key must match the "header" key read in `onCreateView`.
            bundle.putString("header", header)
            fragment.arguments = bundle
            return fragment
        }
    }
}
