/*
 * Shows a consent card whose approve button asks KvkkApproveWindowViewModel to approve, then
 * reacts to three LiveData streams from that view model. The loading stream cross-fades between
 * the card and a progress bar. The customer-information stream stores the returned approval state
 * and time in ShopperPreferences and posts a CustomerInfoUpdatedEvent on RxBus. The error stream
 * shows a generic toast, and a detail button pushes a SettingViewerFragment on top. onCreateView
 * assigns the binding and view model before observeViewModel and setupListeners run, which both
 * need.
 */
package com.velvania.shopper.m.kvkkapprove

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.velvania.mado.R
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.analytics.Analytics as AnalyticsTracker
import com.velvania.shopper.binding.AbstractCardButtonBinding
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.events.CustomerInfoUpdatedEvent
import com.velvania.shopper.ui.base.BaseSimpleFragment
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getApiMessage

import es.dmoral.toasty.Toasty

class KvkkApproveFragment : BaseSimpleFragment() {

    private lateinit var binding: AbstractCardButtonBinding
    private lateinit var viewModel: KvkkApproveWindowViewModel
    private val tag = this::class.java.simpleName

    companion object {
        fun create() = KvkkApproveFragment()
    }

    private fun setupListeners() {
        binding.kvkkDetailButton.setOnClickListener {
            // Goes through the activity's fragment manager, so nothing opens while the fragment is
            // detached and activity is null.
            activity?.supportFragmentManager?.addFragment(
                SettingViewerFragment.newInstance(
                    "KvkkMesaj", "", "",
                    "", false
                ), "VelvaniaSettingViewerFragment"
            )
        }
        binding.approveButton.setOnClickListener {
            // The result is not handled here; it arrives through the loading, customer-information
            // and error observers.
            viewModel.approveKvkk()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_kvkk_approve_window, container, false)
        // The view model is scoped to this fragment, so it survives configuration changes along
        // with it.
        viewModel = ViewModelProviders.of(this)[KvkkApproveWindowViewModel::class.java]
        binding.lifecycleOwner = this

        AnalyticsTracker.logScreen("kvkk_guncelleme")

        // Must come after binding and viewModel are assigned, because both helpers dereference
        // those lateinit fields.
        observeViewModel()
        setupListeners()

        return binding.root
    }

    private fun observeViewModel() {

        viewModel.getLoading().observe(viewLifecycleOwner, Observer {
            if (it) {
                // Each animate() call replaces the view's listener, and the other view's pending
                // listener is cleared, so a later state change cancels the pending visibility
                // switch of an earlier one.
                binding.progressBar.animate().setListener(null)
                // Hides the card first: it fades to 0 and becomes GONE at the end, and only then
                // does the progress bar fade in and become VISIBLE.
                binding.cardView.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.cardView.visibility = View.GONE
                        binding.progressBar.animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                binding.progressBar.visibility = View.VISIBLE
                            }
                        })
                    }
                })
            } else {
                binding.cardView.animate().setListener(null)
                // Reverses the loading branch: the progress bar fades out and goes GONE before the
                // card fades back in.
                binding.progressBar.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.progressBar.visibility = View.GONE

                        binding.cardView.animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                binding.cardView.visibility = View.VISIBLE
                            }
                        })
                    }
                })
            }
        })

        viewModel.getCustomerInformation().observe(viewLifecycleOwner, Observer {

            // success is nullable, so a null flag is treated like false and takes the error-toast
            // branch.
            if (it.success == true) {

                activity?.let { activity ->

                    val isKvkkApproved = it.data?.firstOrNull()?.kvkk == "1"
                    // Only the first data entry is read. An empty or null list, or a missing time,
                    // gives kvkk false or an approval time of "0", which parses to 0L.
                    val customerLastApproval = it.data?.firstOrNull()?.kvkkApprovalTime ?: "0"
                    val customerLastApprovalLong = customerLastApproval.toLong()

                    Logger.d(tag,
                        "Kvkk durumu güncellendi, kvkk = $isKvkkApproved"
                                + ", customerLastApproval: $customerLastApprovalLong")

                    Toasty.success(activity, getApiMessage(it.message)).show()

                    // Preferences are written before the event is posted, so anything reacting to
                    // the event already finds the new values.
                    ShopperPreferences.isKvkkApproved = isKvkkApproved
                    ShopperPreferences.kvkkCustomerLastApproval = customerLastApprovalLong

                    CustomerInfoUpdatedEvent().run {
                        this.setUpdated(true)
                        RxBus.post(this)
                    }
                }
            } else {
                context?.let { context ->
                    Toasty.error(context, getApiMessage(it.message)).show()
                }
            }
        })

        // Every emission shows the same localized message, and the error value itself is ignored.
        viewModel.getError().observe(viewLifecycleOwner, Observer {
            context?.let { context ->
                Toasty.error(context, getString(R.string.something_went_wrong_try_again)).show()
            }
        })
    }
}
