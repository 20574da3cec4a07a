/*
 * Lists the payment options for one product. newInstance stores the product in the arguments, and
 * onCreateView pushes it into the view model's LiveData. The observer on that LiveData builds a
 * PaymentMethodExAdapter for the product and attaches it to the list view, so the list is only
 * filled through that observer.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.velvania.mado.R
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.binding.AbstractListViewBinding
import com.velvania.shopper.model.ProductItem

class ProductInstallmentListFragment : BaseFragment2() {

    companion object {
        fun newInstance(product: ProductItem): ProductInstallmentListFragment {
            val fragment = ProductInstallmentListFragment()
            val args = Bundle()
            args.putSerializable("product", product)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: AbstractListViewBinding
    private lateinit var viewModel: ProductInstallmentListViewModel
    private var adapter: PaymentMethodExAdapter? = null

    private fun setInstallments(product: ProductItem) {

        // A new adapter is built for each product the LiveData delivers, and it replaces any
        // earlier adapter on the list.
        adapter = PaymentMethodExAdapter(activity as Activity, product)
        binding.listView.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        Analytics.setGAScreenName("odeme_secenekleri")

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_product_installment_list, container, false)

        // Scoped to the fragment rather than its view, so the same view model outlives view
        // recreation while each new view observes it again.
        viewModel = ViewModelProviders.of(this).get(ProductInstallmentListViewModel::class.java)

        // The observer is tied to the view's lifecycle, so each view creation registers one that
        // goes with that view; setInstallments then replaces the adapter.
        viewModel.getProduct().observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            it?.let {
                setInstallments(it)
            }
        })

        // Set only after the observer is registered. The observer receives the value once the view
        // lifecycle is started, and not during this call.
        viewModel.getProduct().value = this.arguments?.getSerializable("product") as ProductItem

        return binding.root
    }
}
