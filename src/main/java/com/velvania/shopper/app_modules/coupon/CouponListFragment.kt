/*
 * Shows the user's coupon list in a fragment. onCreate obtains a CouponViewModel, and onCreateView
 * inflates the layout, sets the toolbar title, registers observers and asks the view model to
 * fetch coupons. A successful response builds a CouponListAdapter from the list and currency,
 * attaches an inflated empty-state view and installs the adapter on the recycler view. A failed
 * response instead shows a dialog that cannot be cancelled, and its button leaves the screen. A
 * second observer maps the loading flag onto BaseFragment's status helpers, and onDestroy clears
 * both references.
 */
package com.velvania.shopper.app_modules.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvania.mado.R
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.binding.AbstractRecyclerBinding
import com.velvania.shopper.binding.EmptyCouponBinding
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.model.response.GetCouponListResponse
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.getApiMessage

//######################################################################################################################
class CouponListFragment : BaseFragment()
{
    //==================================================================================================================
    private val className = this::class.java.simpleName

    /**
     * Set once in onCreate, so it outlives any single view. Every use goes through a safe call and
     * does nothing while it is null.
     */
    private var viewModel:          CouponViewModel? = null
    /**
     * Replaced on each onCreateView and cleared only in onDestroy.
     */
    private var binding:            AbstractRecyclerBinding? = null

    //==================================================================================================================
    private fun applyActionBarColors()
    {
        val title = getString(R.string.my_gift_vounchers)
        setToolbarTitle(title)
    }

    //==================================================================================================================
    private fun observeViewModel()
    {
        // Observers are tied to the view's lifecycle, so since this runs from onCreateView each
        // recreated view replaces the earlier observer on the same LiveData.
        viewModel?.getCouponListResponse()?.observe(viewLifecycleOwner, Observer<GetCouponListResponse> { response ->
            if(response?.success == true) {
                Logger.d(className, "getCouponListResponse ready: ${response?.data?.couponList?.size}")
                // Missing data falls back to an empty list and an empty currency string, so the
                // adapter is still built and its empty view is still attached.
                val list = response.data?.couponList ?: arrayListOf()
                val currency = response.data?.currency ?: ""

                // A new adapter is created on every successful emission, replacing whatever the
                // recycler view held before.
                val adapter = CouponListAdapter(list, currency)
                // Create the empty view and set it to adapter.
                val emptyBinding = DataBindingUtil.inflate<EmptyCouponBinding>(
                    layoutInflater,
                    R.layout.empty_coupon_list,
                    binding?.recyclerView?.parent as ViewGroup,
                    false
                )
                // The empty view is inflated against the recycler view's parent only for its
                // layout parameters. It is not attached there, because it is handed to the adapter
                // instead.
                adapter.setEmptyView(emptyBinding.root)
                val rvLayoutManager = LinearLayoutManager(context)
                binding?.recyclerView?.apply {
                    setHasFixedSize(true)
                    layoutManager = rvLayoutManager
                    this.adapter = adapter
                }
            }
            else if(isStarted){
                // This branch runs only when isStarted is true. Otherwise a failed response has no
                // visible effect.
                val confirmDialog = ConfirmDialog(context)
                confirmDialog.setButtonText(getString(R.string.ok))
                confirmDialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                    override fun onButtonClick() {
                        // Because the dialog is not cancelable, this button is its only way out.
                        // It dismisses the dialog and then goes back through the activity.
                        confirmDialog.dismiss()
                        activity?.onBackPressed()
                    }
                })
                confirmDialog.setTitleText(getString(R.string.error))
                confirmDialog.setMessageText(getApiMessage(response?.message))
                confirmDialog.setCancelable(false)
                confirmDialog.show()
            }
        })

        // A true value calls enableAllLoginFlags, and a false value calls clearPendingStatus.
        viewModel?.getLoadingStatus()?.observe(viewLifecycleOwner, Observer<Boolean> { status ->
            if(status)
                enableAllLoginFlags()
            else
                clearPendingStatus()
        })
    }

    //##################################################################################################################
    companion object {
        /**
         * Passes no arguments Bundle, so all content comes from the view model.
         */
        fun newInstance(): CouponListFragment {
            return CouponListFragment()
        }
    }

    //******************************************************************************************************************
    //                                          I M P L E M E N T A T I O N
    //******************************************************************************************************************

    //==================================================================================================================
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the provider hands back the same view model instance across
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(CouponViewModel::class.java)
    }

    //==================================================================================================================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Logged on every view creation, so a recreated view counts as another screen view.
        Analytics.instance.logScreenView("hediye_kuponlari_listesi")

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_coupon_list, container, false
        )

        // Must follow the binding assignment, because the success observer registered next reads
        // binding to reach the recycler view.
        applyActionBarColors()

        // Observe view-model.
        observeViewModel()

        // Start data loading.
        viewModel?.fetchCouponList()

        // The returned view is whatever addContentView produces from the binding root. The !!
        // throws if binding is null here.
        return addContentView(binding?.root!!)
    }

    //==================================================================================================================
    override fun onDestroy()
    {
        super.onDestroy()

        // After this, the safe calls on viewModel and binding become no-ops.
        viewModel = null
        binding = null
    }
}
//######################################################################################################################
