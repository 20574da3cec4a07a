/*
 * Lists products in a two-column grid, driven by two fragment-scoped view models. Cart items from
 * ShowcaseViewModel are turned into product ids and handed to
 * LastViewedProductsViewModel.loadProducts. Its products stream then replaces the adapter's data,
 * and its loading stream switches the base fragment between setLoggedInState and
 * clearPendingStatus. Tapping a product opens ProductDetailActivity. The adapter is a field, so it
 * lives as long as the fragment instance rather than its view.
 */
package com.velvania.shopper.m.lastviewed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.velvania.mado.R
import com.velvania.shopper.analytics.Analytics as AnalyticsTracker
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.app_modules.common.SimpleProductListAdapter
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.showcase.ShowcaseViewModel
import com.velvania.shopper.binding.EmptyLastViewedBinding
import com.velvania.shopper.binding.LastViewedProductsBinding
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.util.Logger

class LastViewedProductsFragment : BaseFragment() {

    private var binding: LastViewedProductsBinding? = null
    private var viewModel: LastViewedProductsViewModel? = null
    private var showcaseViewModel: ShowcaseViewModel? = null
    /**
     * Starts empty; data arrives only through replaceData in the products observer.
     */
    private val adapter: SimpleProductListAdapter = SimpleProductListAdapter(
        ArrayList(),
        { goDetail(it) },
        3, false
    )
    private val tag = this::class.java.simpleName

    private fun applyActionBarColors() {

        val title = getString(R.string.last_viewed_products_title)
        setToolbarTitle(title)

        adapter.openLoadAnimation(5)

        val layoutManager: GridLayoutManager = GridLayoutManager(requireContext(), 2)

        binding?.run {

            recyclerView?.run {

                this.setHasFixedSize(true)
                this.layoutManager = layoutManager
                // The qualified reference is needed because inside run the bare name adapter means
                // the RecyclerView's own property.
                this.adapter = this@LastViewedProductsFragment.adapter
            }
        }
    }

    private fun goDetail(item: ProductItem) {

        val intent =
            ProductDetailActivity.newIntent(
                requireContext(),
                item.id,
                ShowcaseLinkSource.getSource()
            )
        // newIntent may return null, in which case the tap does nothing and no transition is
        // applied.
        if (intent != null) {
            startActivity(intent)
            activity?.overridePendingTransition(R.anim.slide_in_right_medium, R.anim.nothing)
        }
    }

    private fun observeViewModels() {

        showcaseViewModel?.let { vm ->

            vm.getCartItems()?.observe(viewLifecycleOwner, Observer {

                viewModel?.run {

                    val shopcartIds = ArrayList<String>(it.size)
                    for (shopCartItemEntity in it) {
                        // A null product id becomes an empty string, so the id list keeps one
                        // entry per cart item. For three items with ids a, null and c, the list is
                        // a, empty and c.
                        shopcartIds.add(shopCartItemEntity.productId ?: "")
                    }

                    loadProducts(shopcartIds)
                }
            })
        }

        viewModel?.getProducts()?.observe(viewLifecycleOwner, Observer {

            Logger.d(tag, "products observe: $it")

            binding?.recyclerView?.run {
                // The empty view is inflated once and kept on the adapter, which outlives the
                // view, so later emissions reuse it.
                if (this@LastViewedProductsFragment.adapter.emptyView == null) {
                    val emptyLastViewedView = DataBindingUtil.inflate<EmptyLastViewedBinding>(
                        layoutInflater, R.layout.empty_last_viewed_products,
                        parent as ViewGroup, false
                    )
                    this@LastViewedProductsFragment.adapter.emptyView = emptyLastViewedView.root
                }
            }

            adapter.replaceData(it)
        })

        viewModel?.getLoading()?.observe(viewLifecycleOwner, Observer {

            if (it) {

                setLoggedInState()
            } else {

                clearPendingStatus()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        AnalyticsTracker.logScreen("son_incelenen_urunler")

        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_last_viewed_products,
            container, false
        )

        viewModel = ViewModelProviders.of(this)[LastViewedProductsViewModel::class.java]
        // Both view models are scoped to this fragment, not to the activity.
        showcaseViewModel = ViewModelProviders.of(this)[ShowcaseViewModel::class.java]

        // Setup runs before observing, so the recycler view already has its adapter when the first
        // products arrive.
        applyActionBarColors()
        observeViewModels()

        // binding was just assigned, so the non-null assertion holds here; the returned view is
        // whatever addContentView makes of the root.
        return addContentView(binding?.root!!)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the held binding and view model when the fragment itself is destroyed, not just
        // its view.
        binding = null
        viewModel = null
    }
}
