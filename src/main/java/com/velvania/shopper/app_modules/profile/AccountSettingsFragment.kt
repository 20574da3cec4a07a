/*
 * Shows an account settings list and turns a tap on an entry into navigation to that entry's
 * screen. onCreateView inflates the layout, styles the action bar and attaches the adapter, wires
 * the click handlers, and then fills the items list that the adapter was built on. A tap reads the
 * entry's type and publishes a NavigationEvent on RxBus. For personal information, it first loads
 * the customer data and stores the first record in sharedModel before publishing.
 */
package com.velvania.shopper.app_modules.profile

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvania.mado.R
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.binding.AccountSettingsBinding
import com.velvania.shopper.events.NavigationEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.model.MyAccountItemType
import com.velvania.shopper.model.ProfileItem
import com.velvania.shopper.model.enum_.CustomerInformationScreenType
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.account.ChangePasswordFragment
import com.velvania.shopper.account.CustomerInfoFragment
import com.velvania.shopper.app_modules.showcase.ShowcaseViewModel
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Logger

class AccountSettingsFragment : BaseFragment() {
    private val TAG = AccountSettingsFragment::class.java.simpleName
    /**
     * The adapter is built on this same list instance, so clearing or adding to it and then
     * notifying the adapter is how the shown rows change.
     */
    private val items = arrayListOf<ProfileItem>()
    private val adapter = ProfileAdapter(items)

    private lateinit var binding: AccountSettingsBinding

    private fun setupClickListeners() {
        adapter.setOnItemClickListener { adapter, _, position ->
            val menuItem = adapter.getItem(position) as ProfileItem
            // Every ProfileItem in the list needs a non-null type, because the not-null assertion
            // here throws for a null one.
            val menuType = menuItem.type!!

            handleItemClick(menuType)
        }

        binding.backButton.setOnClickListener { activity?.onBackPressed() }
    }

    private fun applyActionBarColors() {
        binding.backButton.iconTint = ColorStateList.valueOf(ColorsAndBackgrounds.actionBarButtonColor)

        binding.actionBar.setBackgroundColor(ColorsAndBackgrounds.actionBarColor)

        binding.title.setTextColor(ColorsAndBackgrounds.actionBarButtonColor)
        // Besides colouring the action bar, this method sets up the RecyclerView, so it must run
        // before loadMenuItems for the adapter to be attached when items arrive.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    private fun handleItemClick(type: MyAccountItemType) {
        navigateTo(type)
        // navigateTo does not change the list, so this call only redraws the same rows.
        adapter.notifyDataSetChanged()
    }

    private fun navigateTo(type: MyAccountItemType) {
        when (type) {
            MyAccountItemType.ChangePassword -> {
                RxBus.publish(NavigationEvent(ChangePasswordFragment.createFragment()))
            }

            MyAccountItemType.PersonalInformations -> {
                // The customer's information as the shop holds it goes along so the form opens
                // already filled in, in update mode.
                ShowcaseViewModel(requireActivity().application).apply { loadCustomerInfo() }.customerInfo.observe(viewLifecycleOwner, Observer {
                    // This is null when the data is missing or empty, and the form then gets a
                    // null customer. Each value the LiveData emits while the view lives publishes
                    // another navigation event.
                    sharedModel.customer = it.getData()?.getOrNull(0)
                    RxBus.publish(NavigationEvent(CustomerInfoFragment.newInstance(CustomerInformationScreenType.Update, sharedModel.customer)))
                })
            }

            else -> {
                // Any other type only writes a debug log and does not navigate.
                Logger.d(TAG, "Tanımlanmayan seçenek seçildi.")
            }
        }
    }

    private fun loadMenuItems() {
        items.clear()
        // The list is cleared before this check, so with no context it stays empty.
        val context = context ?: return

        val changePasswordItem = ProfileItem(R.drawable.ic_key_change_24dp, context.getString(R.string.password_change), "", MyAccountItemType.ChangePassword)
        val personalInformationsItem = ProfileItem(R.drawable.ic_person, context.getString(R.string.personal_informations), "", MyAccountItemType.PersonalInformations)

        // Personal information comes first and password change second. For example, a logged-out
        // user with password change disabled gets an empty list.
        if (ShopperPreferences.isLoggedIn) {
            items.add(personalInformationsItem)
        }

        if (!ApplicationsManager.getInstance().isPasswordChangeDisabled()) {
            items.add(changePasswordItem)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_settings, container, false)
        applyActionBarColors()
        setupClickListeners()
        // Items are loaded after the adapter is attached to the RecyclerView; the list is cleared
        // first, so a recreated view shows each item once.
        loadMenuItems()
        return addContentView(binding.root)
    }

    companion object Factory {
        fun create() = AccountSettingsFragment()
    }
}
