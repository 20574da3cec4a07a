/*
 * Lets the user pick a campaign for the cart, enter a paracik amount and apply both, through a
 * CheckoutViewModel scoped to this fragment. When opened with tokens it calls signin, caches the
 * returned model in the companion object and binds it into two lists: appropriate campaigns, which
 * can be selected, and the rest, which are only shown. When opened without tokens it rebinds the
 * cached model and checks the campaign whose code was passed in. Changes to paracik or to the
 * selected campaign both run recalculateTotal, which writes totalPrice, and apply results and
 * signin failures go to the HopiDelegate.
 */
package com.velvania.shopper.app_modules.hopi

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvania.mado.R
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.databinding.FragmentHopiSelectCampaignBinding
import com.velvania.shopper.model.data.HopiDataModel
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.decimalFormatWithZero
import com.velvania.shopper.util.getApiMessage
import es.dmoral.toasty.Toasty

class HopiCampaignSelectFragment : BaseFragment2() {
    private val classTag = HopiCampaignSelectFragment::class.java.simpleName

    private lateinit var viewModel: CheckoutViewModel
    lateinit var binding: FragmentHopiSelectCampaignBinding
    private lateinit var cartCampaignAdapter: HopiCampaignAdapter
    private lateinit var otherCampaignAdapter: HopiCampaignOtherAdapter

    /**
     * Read from the arguments in onCreateView and used only in campaign-change mode to choose the
     * checked campaign; it may be null.
     */
    private var campaignCode: String? = null

    // The delegate is the target fragment, which a fragment that the system recreates keeps.
    val delegate: HopiDelegate get() = targetFragment as HopiDelegate

    /**
     * Derives totalPrice from paracik and the selected campaign's benefit; a missing value or one
     * that fails to convert falls back to 1.0. Example: booster, multiplier 2, max 50, paracik 80
     * gives 50*2 + (80-50) = 130, paracik 40 gives 80, and a non-booster campaign leaves paracik
     * as the total.
     */
    private fun recalculateTotal() {
        val multip = try {
            viewModel.selectedCampaign.value?._benefit?.promotion_value?.toDouble() ?: 1.0
        } catch (ex: Exception) {
            Logger.d(classTag, ex.localizedMessage)
            1.0
        }

        val maxPromotionValue = try {
            viewModel.selectedCampaign.value?._benefit?.promotion_max_value?.toDouble() ?: 1.0
        } catch (ex: Exception) {
            Logger.d(classTag, ex.localizedMessage)
            1.0
        }
        val booster = viewModel.selectedCampaign.value?._benefit?.type == "booster"

        Logger.d(
            classTag,
            "multiplier : " + multip + " , maxPromotionValue : " + maxPromotionValue + " , isBooster : " + booster
        )

        // An unset paracik counts as 0.0, so the total is then 0.0 whatever the campaign.
        val parse = viewModel.paracik.value ?: 0.0
        // a booster multiplies the paracik only up to the max promotion value
        val newTotal = if (booster) {
            if (parse > maxPromotionValue) {
                (maxPromotionValue * multip) + (parse - maxPromotionValue)
            } else {
                parse * multip
            }
        } else {
            parse
        }

        viewModel.totalPrice.value = newTotal
    }

    /**
     * Unchecks every campaign in the view model's list so only the tapped one stays checked;
     * setting selectedCampaign triggers its observer, which recalculates the total, and the notify
     * redraws the rows.
     */
    private fun onCampaignSelected(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int) {
        viewModel.campaigns.forEach { it.checked = false }
        val item = adapter.getItem(position) as HopiDataModel.Campaign
        item.checked = true
        viewModel.selectedCampaign.value = item
        cartCampaignAdapter.notifyDataSetChanged()
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        cartCampaignAdapter.setOnItemClickListener { adapter, view, position ->
            onCampaignSelected(adapter, position)
        }

        // Takes the selection from the checked flags, not from selectedCampaign. A booster
        // campaign with paracik exactly 0.0 only warns; otherwise the current paracik, or 0.0 when
        // unset, is sent with the campaign code.
        binding.continueButton.setOnClickListener {
            val selectedCampaign = viewModel.campaigns.firstOrNull { it.checked }
            if (selectedCampaign != null) {
                if (selectedCampaign._benefit?.type == "booster" && viewModel.paracik.value == 0.0) {
                    context?.let {
                        Toasty.warning(
                            it,
                            it.getString(R.string.you_should_use_paracik_for_this_campaign)
                        ).show()
                    }
                } else {
                    viewModel.applyCampaign(
                        viewModel.paracik.value ?: 0.0,
                        selectedCampaign.code
                    )
                }
            } else {
                context?.let {
                    Toasty.warning(it, it.getString(R.string.select_a_campaign_for_go_on))
                        .show()
                }
            }
        }

        // When a finger lifts while the paracik field has focus, hides the keyboard and clears
        // focus; returning false leaves the event to the scroll view so scrolling still works.
        binding.rootScrollView.setOnTouchListener { view, motionEvent ->
            Logger.d(classTag, "motion event : " + motionEvent.action)
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (binding.paracikEditText.isFocused) {
                    Logger.d(classTag, "Klavye açık ve scroll yapıldı. kapatılacak.")
                    val manager =
                        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(view.windowToken, 0)
                    binding.paracikEditText.clearFocus()
                }
            }
            return@setOnTouchListener false
        }
    }

    private fun observeViewModel() {
        // A successful signin is cached in the companion object so a later instance opened without
        // tokens can rebind it; any failure sends the user back through the delegate.
        viewModel.signinResponse.observe(viewLifecycleOwner, Observer {
            Logger.d(classTag, "response geldi.")
            if (it?.success == true) {
                cachedModel = it.data
                bindModel(it.data)
            } else {
                delegate.navigateBack()
            }
        })

        // Success passes the API message and the current selected campaign to the delegate; a
        // failure whose first message code is TIMEOUT opens the delegate's timeout dialog, any
        // other failure shows an error toast.
        viewModel.classicResponse.observe(viewLifecycleOwner, Observer {
            if (it?.success == true) {
                delegate.showSuccessMessage(
                    getApiMessage(it.message),
                    viewModel.selectedCampaign.value
                )
            } else {
                if (it?.message?.firstOrNull()?.code == "TIMEOUT") {
                    delegate.showTimeoutDialog()
                } else {
                    context?.let { ctx -> Toasty.error(ctx, getApiMessage(it?.message)).show() }
                }
            }
        })

        // A value above maxParacik is written back as maxParacik, which runs this observer again
        // with the clamped value. Example: max 100, entered 120, first pass sets remaining to -20,
        // the second pass with 100 sets it to 0.
        viewModel.paracik.observe(viewLifecycleOwner, Observer { paracik ->
            Logger.d(classTag, "paracık = $paracik")
            paracik?.let {
                if (it > viewModel.maxParacik) {
                    viewModel.paracik.value = viewModel.maxParacik
                }
                viewModel.remainingParacik.value = viewModel.maxParacik - it
            }

            recalculateTotal()
        })

        viewModel.selectedCampaign.observe(viewLifecycleOwner, Observer { selectedCampaign ->
            Logger.d(classTag, "seçilen kampanya : " + selectedCampaign?.name)
            recalculateTotal()
        })

        // Errors whose source is signin send the user back, since there is no model to show; every
        // other source only shows a generic error toast.
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            when (it?.source) {
                "signin" -> {
                    Logger.d(classTag, "signin sorun oluştuğu için geri döneceğiz.")
                    delegate.navigateBack()
                }
                else -> {
                    context?.let {
                        Toasty.error(
                            it, it.getString(R.string.something_went_wrong_try_again)
                        ).show()
                    }
                }
            }
        })

        viewModel.remainingParacik.observe(viewLifecycleOwner, Observer {
            binding.remainingParacik.text = getString(
                R.string.hopi_remaining_text,
                it.decimalFormatWithZero()
            )
        })
    }

    /**
     * Fills the screen from one model. paracik is reset to 0.0 on every bind, which through its
     * observer also refreshes the remaining amount and the total, and the paracik field is enabled
     * only when maxParacik is above zero.
     */
    private fun bindModel(model: HopiDataModel, isCampaignChangesOnly: Boolean = false) {
        /* models */
        viewModel.setCoinBalance(model.summary.customer.coinBalance)
        viewModel.paracik.value = 0.0
        binding.paracikEditText.isEnabled = viewModel.maxParacik > 0

        // Only the first word of the stored customer name is shown.
        val name = ShopperPreferences.customerName.substringBefore(" ")
        val balance = model.summary.customer.coinBalance.decimalFormatWithZero()
        val cartPrice = model.cartPrice.decimalFormatWithZero()

        val name_text = getString(
            R.string.hopi_welcome_text_name,
            name,
            balance
        )
        val cart_text = getString(
            R.string.hopi_welcome_cart_price,
            cartPrice
        )

        // Html.fromHtml with a flags argument exists only from API 24; older versions use the
        // one-argument form.
        val name_html = if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(name_text, Html.FROM_HTML_MODE_LEGACY) // for 24 api and more
        } else {
            Html.fromHtml(name_text)
        }
        val cart_html = if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(cart_text, Html.FROM_HTML_MODE_LEGACY) // for 24 api and more
        } else {
            Html.fromHtml(cart_text)
        }

        binding.welcomeTextName.text = name_html
        binding.welcomeTextCartPrice.text = cart_html

        /* add campaigns */
        viewModel.campaigns.clear()
        // The lists are cleared and refilled in place because the adapters were built in
        // onCreateView on these same list instances.
        viewModel.campaigns.addAll(model.campaigns.filter { it._appropriate })
        binding.campaignForMyCartRecyclerView.setHasFixedSize(true)
        binding.campaignForMyCartRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.campaignForMyCartRecyclerView.adapter = cartCampaignAdapter

        /* add other campaigns */
        viewModel.otherCampaigns.clear()
        viewModel.otherCampaigns.addAll(model.campaigns.filter { !it._appropriate })
        // The other-campaigns section is hidden when every campaign is appropriate.
        if (viewModel.otherCampaigns.isNotEmpty()) {
            binding.otherCampaignContainer.visibility = View.VISIBLE
            binding.campaignOtherRecyclerView.setHasFixedSize(true)
            binding.campaignOtherRecyclerView.layoutManager = LinearLayoutManager(context)
            binding.campaignOtherRecyclerView.adapter = otherCampaignAdapter
        } else {
            binding.otherCampaignContainer.visibility = View.GONE
        }

        /* campaignCode */
        if (isCampaignChangesOnly) {
            // Campaign-change mode: campaignCode must match an appropriate campaign, because first
            // throws when none matches.
            viewModel.campaigns.forEach { it.checked = false }
            val campaign = viewModel.campaigns.first { it.code == campaignCode }
            campaign.checked = true
            viewModel.selectedCampaign.value = campaign
            cartCampaignAdapter.notifyDataSetChanged()
        } else {
            // The first appropriate campaign, if any, is preselected and its checked flag is set.
            val firstCampaign = viewModel.campaigns.firstOrNull()
            firstCampaign?.checked = true
            viewModel.selectedCampaign.value = firstCampaign
        }
    }

    /**
     * Tints the title, action bar and back button with the shared action bar colors.
     */
    private fun applyColors() {
        binding.titleText.setTextColor(ColorsAndBackgrounds.getActionBarButtonColor())
        binding.actionBar.setBackgroundColor(ColorsAndBackgrounds.getActionBarColor())
        binding.backButton.iconTint =
            ColorStateList.valueOf(ColorsAndBackgrounds.getActionBarButtonColor())
    }

    /**
     * The view model and adapters are created before observeViewModel and setupListeners, which
     * both use them, and observers are registered before signin so its response is received.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_hopi_select_campaign,
            container, false
        )

        viewModel = ViewModelProviders.of(this).get(CheckoutViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        cartCampaignAdapter = HopiCampaignAdapter(viewModel.campaigns)
        otherCampaignAdapter = HopiCampaignOtherAdapter(viewModel.otherCampaigns)

        /* Params */
        val bearerToken = arguments?.getString("bearer_token") ?: ""
        val hopiToken = arguments?.getString("hopi_token") ?: ""
        campaignCode = arguments?.getString("campaign_code")

        applyColors()
        observeViewModel()
        setupListeners()

        // With both tokens empty no signin is made; if nothing has been cached yet, nothing is
        // bound and the lists stay empty.
        if (bearerToken.isEmpty() && hopiToken.isEmpty()) {
            Logger.d(classTag, "Kampanya değiştirme modunda açıldı.")
            cachedModel?.let { bindModel(it, true) }
        } else {
            Logger.d(classTag, "İlk açılış modu. Signin yapılacak.")
            viewModel.signin(bearerToken, hopiToken)
        }

        return binding.root
    }

    companion object {
        /**
         * Companion-level, so it is shared by every instance of this fragment and outlives any one
         * of them; it is written only on a successful signin.
         */
        private var cachedModel: HopiDataModel? = null

        /**
         * Stores the tokens and campaign code as arguments and sets the delegate as target
         * fragment with request code 0; the delegate must be a Fragment, because it is cast to
         * one.
         */
        fun newInstance(
            bearerToken: String = "",
            hopiToken: String = "",
            campaignCode: String?,
            delegate: HopiDelegate
        ): HopiCampaignSelectFragment {
            val fragment = HopiCampaignSelectFragment()
            val bundle = Bundle()
            bundle.putString("bearer_token", bearerToken)
            bundle.putString("hopi_token", hopiToken)
            bundle.putString("campaign_code", campaignCode)

            fragment.setTargetFragment(delegate as Fragment, 0)
            fragment.arguments = bundle

            return fragment
        }
    }
}
