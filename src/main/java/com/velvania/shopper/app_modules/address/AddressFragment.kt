/*
 * Shows an address form for adding a new address or editing an existing one, and sends it to the
 * view model for saving or deleting. newInstance puts the address and page type into the
 * arguments, and onCreate hands them to AddressViewModel. onCreateView wires observers and
 * listeners before loadAddressFields starts loading. When the field list arrives, onDataLoaded
 * fills the form and starts a country, city, town and district chain: each observer matches the
 * stored code and loads the next level. Saving checks the configured fields in order and stops at
 * the first failure. The viewModel and binding fields are shared by every method and become null
 * in onDestroy.
 */
package com.velvania.shopper.app_modules.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.google.android.material.textfield.TextInputLayout
import com.velvania.mado.R
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.binding.AddressDetailBinding
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.model.data.AddressFieldModel
import com.velvania.shopper.model.data.AddressModel
import com.velvania.shopper.model.enum_.AddressDetailPageType
import com.velvania.shopper.model.enum_.AddressFieldType
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.customAfterTextChanged
import com.velvania.shopper.util.isValidTcNo
import com.velvania.shopper.util.toBooleanVelvaNia

 /**
  * Every access to viewModel and binding goes through a safe call. A callback that arrives after
  * onDestroy has cleared them therefore does nothing instead of throwing.
  */
 class AddressFragment : BaseFragment() {

    /**
     * Assigned in onCreate and set back to null in onDestroy. It is public, so the listener and
     * observer classes built with this fragment can reach the view model through it.
     */
    var viewModel: AddressViewModel? = null

    /**
     * Inflated in onCreateView and cleared only in onDestroy, not when the view goes away. It is
     * public so the click listener classes can reach the views.
     */
    var binding: AddressDetailBinding? = null

    /**
     * Log tag that holds the simple class name; every Logger.d call in the fragment uses it.
     */
    private val TAG = AddressFragment::class.java.simpleName

    companion object {
        /**
         * Whether data is present decides the page type: non-null data gives Edit and stores the
         * address, and null gives Add with no address key. onCreate reads back the same two keys,
         * "address_detail_type" and "address", so the strings must match in both places.
         */
        fun newInstance(data: AddressModel?): AddressFragment {
            val frag = AddressFragment()
            val bundle = Bundle()
            if (data != null) {
                bundle.putString("address_detail_type", AddressDetailPageType.Edit.getPageName())
                // putSerializable takes a Serializable, so AddressModel has to implement
                // Serializable to compile here.
                bundle.putSerializable("address", data)
            } else {
                bundle.putString("address_detail_type", AddressDetailPageType.Add.getPageName())
            }
            frag.arguments = bundle
            return frag
        }
    }

    /**
     * Both pickers start on ShopperPreferences.countryGeoCode. The stored numbers have that
     * picker's code with a plus removed before they are shown. For example, with the picker on
     * "+44", the stored "+441234567890" appears as "1234567890".
     */
    private fun populateFields() {
        binding?.mobileCountryCodePicker?.setCountryForNameCode(ShopperPreferences.countryGeoCode)
        // Registering the edit text lets the picker read the typed digits, build
        // fullNumberWithPlus and judge validity for the listeners set below.
        binding?.mobileCountryCodePicker?.registerCarrierNumberEditText(binding?.mobilePhoneEditText)
        // The picker shows the country code, so the edit text only gets the local part
        val mobilePhone = viewModel?.getAddress()?.mobilePhone?.replace(
            binding?.mobileCountryCodePicker?.selectedCountryCodeWithPlus ?: "", "", false
        )
        // If the address has no mobile number, mobilePhone is null and the edit text receives
        // null.
        binding?.mobilePhoneEditText?.setText(mobilePhone)

        binding?.homeCountryCodePicker?.setCountryForNameCode(ShopperPreferences.countryGeoCode)
        binding?.homeCountryCodePicker?.registerCarrierNumberEditText(binding?.homePhoneEditText)
        val homePhone = viewModel?.getAddress()?.homePhone?.replace(
            binding?.homeCountryCodePicker?.selectedCountryCodeWithPlus ?: "", "", false
        )
        binding?.homePhoneEditText?.setText(homePhone)

        // After this call, the stored phone numbers follow the pickers' validity reports. These
        // reports, not the raw text, are what the save checks test for emptiness.
        setPhoneValidityListeners()

        // nationality and hasEInvoice are string flags compared with "1", while alsoInvoice is an
        // Int compared with 1. A null or any other value leaves the box unchecked.
        binding?.nationalityCheckBox?.isChecked = viewModel?.getAddress()?.nationality == "1"
        binding?.hasEInvoiceCheckBox?.isChecked = viewModel?.getAddress()?.hasEInvoice == "1"
        binding?.alsoInvoiceCheckBox?.isChecked = viewModel?.getAddress()?.alsoInvoice == 1
    }

    // True when input contains any of the characters in charactersToCheck
    private fun containsExcludedChar(input: String, charactersToCheck: String?): Boolean {
        // A null or empty exclusion list means no character is forbidden, so the check passes.
        if (charactersToCheck.isNullOrEmpty()) return false
        // Checks each forbidden character in turn and returns on the first hit. For example, input
        // "A#B" with "#$" returns true at '#', and input "AB" returns false after both characters
        // are tried.
        for (char in charactersToCheck.indices) {
            if (input.contains(charactersToCheck[char])) {
                return true
            }
        }
        return false
    }

    /**
     * The save listener calls this for text and code fields. For Town and District it is called
     * twice, once for the code and once for the name, and both must be empty for the field to
     * fail.
     */
    private fun isRequiredFieldEmpty(field: AddressFieldModel, text: String?): Boolean {
        Logger.d(
            TAG, "isRequiredFieldEmpty text:$text, field: ${field.fieldName}" +
                    ", isRequired: ${field.requiredMobile}"
        )
        // Empty means null or "". Example: text "" with requiredMobile "1" is empty only if
        // toBooleanVelvaNia reads "1" as true; an optional field is never reported empty.
        return text.isNullOrEmpty() && field.requiredMobile.toBooleanVelvaNia()
    }

    /**
     * Runs every time the address-field LiveData emits, so a second emission repeats the whole
     * setup, including a fresh country or city load.
     */
    private fun onDataLoaded() {
        Logger.d(TAG, "runData")
        // Writing this value dispatches to the company observer, which shows the corporate or the
        // individual section. Example: isCompanyActive "1" gives true and shows the company and
        // tax fields; null or "0" gives false and shows the individual layout.
        viewModel?.getCompanyActiveData()?.value =
            viewModel?.getAddress()?.isCompanyActive == "1"

        // When the country field is shown, countries are loaded and the cascade starts from the
        // country. Otherwise the country is fixed to ShopperPreferences.countryGeoCode and cities load
        // straight away. A missing country field counts as hidden.
        when (viewModel
            ?.getFields()
            ?.firstOrNull { it?.fieldName == "country" }
            ?.showMobile
        ) {
            "1" -> { viewModel?.loadCountries() }
            else ->  {
                // With the country hidden, the address keeps only the fixed country code. That
                // code is also what lets the Country save check pass when that field is required.
                viewModel?.getAddress()?.country = ""
                viewModel?.getAddress()?.countryCode = ShopperPreferences.countryGeoCode
                // The loaded list reaches the cities observer, which matches the stored cityCode
                // and goes on to load towns.
                viewModel?.loadCities(ShopperPreferences.countryGeoCode)
            }
        }

        // Hints are set before the values are filled in, and visibility is applied last. The phone
        // views that populateFields configures may then be hidden by updateFieldVisibility.
        setHints()
        populateFields()
        updateFieldVisibility()
    }

    /**
     * A field that is GONE cannot show its error, so it is made visible first. requestFocus then
     * moves focus to the field carrying the message.
     */
    private fun showEditTextError(editText: EditText, message: String?) {
        if (editText.visibility == View.GONE) {
            editText.visibility = View.VISIBLE
        }
        editText.error = message
        editText.requestFocus()
    }

    /**
     * Same steps as showEditTextError, but the error is set on the TextInputLayout so the layout
     * draws the message under its child field.
     */
    private fun showLayoutError(editTextLayout: TextInputLayout, message: String?) {
        if (editTextLayout.visibility == View.GONE) {
            editTextLayout.visibility = View.VISIBLE
        }
        editTextLayout.error = message
        editTextLayout.requestFocus()
    }

    /**
     * Each label comes from getFieldHint for its AddressFieldType. The two checkboxes take it as
     * their text, and the phone fields take it on the edit text because they have no wrapping
     * layout.
     */
    private fun setHints() {
        Logger.d(TAG, "setHints")
        binding?.titleEditTextLayout?.hint =
            viewModel?.getFieldHint(AddressFieldType.Title)
        binding?.fullNameEditTextLayout?.hint =
            viewModel?.getFieldHint(AddressFieldType.FullName)
        binding?.identityNumberEditTextLayout?.hint =
            viewModel?.getFieldHint(AddressFieldType.IdentityNumber)
        binding?.companyEditTextLayout?.hint =
            viewModel?.getFieldHint(AddressFieldType.Company)
        binding?.taxOfficeEditTextLayout?.hint =
            viewModel?.getFieldHint(AddressFieldType.TaxOffice)
        binding?.taxNumberEditTextLayout?.hint =
            viewModel?.getFieldHint(AddressFieldType.TaxNumber)
        binding?.addressEditTextLayout?.hint =
            viewModel?.getFieldHint(AddressFieldType.Address)
        binding?.postCodeEditTextLayout?.hint =
            viewModel?.getFieldHint(AddressFieldType.PostCode)
        binding?.countryEditTextLayout?.hint =
            viewModel?.getFieldHint(AddressFieldType.Country)
        binding?.cityEditTextLayout?.hint =
            viewModel?.getFieldHint(AddressFieldType.City)
        binding?.townEditTextLayout?.hint =
            viewModel?.getFieldHint(AddressFieldType.Town)
        binding?.districtEditTextLayout?.hint =
            viewModel?.getFieldHint(AddressFieldType.District)
        binding?.nationalityCheckBox?.text =
            viewModel?.getFieldHint(AddressFieldType.Nationality)
        binding?.hasEInvoiceCheckBox?.text =
            viewModel?.getFieldHint(AddressFieldType.HasEInvoice)
        binding?.mobilePhoneEditText?.hint =
            viewModel?.getFieldHint(AddressFieldType.MobilePhone)
        binding?.homePhoneEditText?.hint =
            viewModel?.getFieldHint(AddressFieldType.HomePhone)
    }

    /**
     * Each observer below is tied to viewLifecycleOwner and runs on the main thread. That lets the
     * observers write to binding views and to the shared address directly.
     */
    private fun observeViewModel() {
        // The view is the lifecycle owner, so these observers stop when the view is destroyed.
        viewModel?.getSaveResult()?.observe(viewLifecycleOwner, SaveResponseObserver(this))
        // Delete results go to DeleteResponseObserver, which is given this fragment.
        viewModel?.getDeleteResult()?.observe(viewLifecycleOwner, DeleteResponseObserver(
            this))

        // The country layout is shown once any list arrives. With a stored countryCode, the
        // matching country's code and title replace the address values and cities are loaded for
        // it. With no code, the field stays blank until the user picks a country.
        viewModel?.getCountries()?.observe(viewLifecycleOwner, Observer {
            Logger.d(TAG, "getCountriesResponse County count: ${it.countries?.size?.toString()}")
            binding?.countryEditTextLayout?.visibility = View.VISIBLE
            if (!viewModel?.getAddress()?.countryCode.isNullOrEmpty()) {
                val country = it.countries?.firstOrNull { a ->
                    a?.code == viewModel?.getAddress()?.countryCode
                }
                // If nothing in the list matches, country and countryCode both become null, the
                // field shows "", and loadCities receives "".
                viewModel?.getAddress()?.countryCode = country?.code
                viewModel?.getAddress()?.country = country?.title
                binding?.countryEditText?.setText(country?.title ?: "")
                viewModel?.loadCities(country?.code ?: "")
            } else {
                binding?.countryEditText?.setText("")
            }
        })

        // Does the same for cities as the countries observer does for countries. A matched
        // cityCode rewrites the city fields and calls loadTowns with that code; no match leaves
        // them null and passes "".
        viewModel?.getCities()?.observe(viewLifecycleOwner, Observer {
            Logger.d(TAG, "getCitiesResponse City count: ${it.cities?.size?.toString()}")
            binding?.cityEditTextLayout?.visibility = View.VISIBLE
            if (!viewModel?.getAddress()?.cityCode.isNullOrEmpty()) {
                val city = it.cities?.firstOrNull { a ->
                    a.code == viewModel?.getAddress()?.cityCode
                }
                viewModel?.getAddress()?.cityCode = city?.code
                viewModel?.getAddress()?.city = city?.title
                binding?.cityEditText?.setText(city?.title ?: "")
                viewModel?.loadTowns(city?.code ?: "")
            } else {
                binding?.cityEditText?.setText("")
            }
        })

        // Decides whether the town field is typed in by hand or picked from a list. It then fills
        // the field from the stored townCode or, failing that, from the stored town name.
        viewModel?.getTowns()?.observe(viewLifecycleOwner, Observer {
            Logger.d(TAG, "getTownsResponse Town count: ${it.towns?.size?.toString()}")
            binding?.townEditTextLayout?.visibility = View.VISIBLE
            // Without a town list the town is typed in by hand
            townFocusable = it.towns.isNullOrEmpty()
            // The branches are tried in order: a stored townCode first, then a stored town name,
            // and otherwise the field is cleared.
            when {
                !viewModel?.getAddress()?.townCode.isNullOrEmpty() -> {
                    val town = it.towns?.firstOrNull { t ->
                        t.code == viewModel?.getAddress()?.townCode
                    }
                    // A list match normalizes the address to that item's code and title and loads
                    // its districts. With no match, the stored name is shown as is and no district
                    // load starts.
                    if (town != null) {
                        viewModel?.getAddress()?.townCode = town.code
                        viewModel?.getAddress()?.town = town.title
                        binding?.townEditText?.setText(town.title)
                        viewModel?.loadDistricts(town.code ?: "")
                    } else {
                        binding?.townEditText?.setText(viewModel?.getAddress()?.town ?: "")
                    }
                }
                !viewModel?.getAddress()?.town.isNullOrEmpty() -> {
                    val town = it.towns?.firstOrNull { t ->
                        t.code == viewModel?.getAddress()?.townCode
                    }
                    if (town != null) {
                        viewModel?.getAddress()?.townCode = town.code
                        viewModel?.getAddress()?.town = town.title
                        binding?.townEditText?.setText(town.title)
                        viewModel?.loadDistricts(town.code ?: "")
                    } else {
                        binding?.townEditText?.setText(viewModel?.getAddress()?.town ?: "")
                    }
                }
                else -> {
                    binding?.townEditText?.setText("")
                }
            }
            // Focus is set after the text so the focusable state matches this list: with an empty
            // list the user can type, and otherwise taps go to TownClickListener.
            binding?.townEditText?.isFocusable = townFocusable
            binding?.townEditText?.isFocusableInTouchMode = townFocusable
            Logger.d(TAG, "townEditText isFocusable: ${binding?.townEditText?.isFocusable}")
        })

        // Mirrors the towns observer, except the list is it.data and this is the last level, so a
        // match loads nothing further.
        viewModel?.getDistricts()?.observe(viewLifecycleOwner, Observer {
            Logger.d(TAG, "getDistrictsResponse District count: ${it.data?.size?.toString()}")
            binding?.districtEditTextLayout?.visibility = View.VISIBLE
            // Without a district list the district is typed in by hand
            districtFocusable = it.data.isNullOrEmpty()
            when {
                !viewModel?.getAddress()?.districtCode.isNullOrEmpty() -> {
                    val district = it.data?.firstOrNull { a ->
                        a.code == viewModel?.getAddress()?.districtCode
                    }
                    // Example: districtCode "12" with a list item whose code is "12" rewrites the
                    // code and title from that item. If no item has that code, the stored district
                    // name is shown unchanged.
                    if (district != null) {
                        viewModel?.getAddress()?.districtCode = district.code
                        viewModel?.getAddress()?.district = district.title
                        binding?.districtEditText?.setText(district.title)
                    } else {
                        binding?.districtEditText?.setText(viewModel?.getAddress()?.district ?: "")
                    }
                }
                !viewModel?.getAddress()?.district.isNullOrEmpty() -> {
                    val district = it.data?.firstOrNull { a ->
                        a.code == viewModel?.getAddress()?.districtCode
                    }
                    if (district != null) {
                        viewModel?.getAddress()?.districtCode = district.code
                        viewModel?.getAddress()?.district = district.title
                        binding?.districtEditText?.setText(district.title)
                    } else {
                        binding?.districtEditText?.setText(viewModel?.getAddress()?.district ?: "")
                    }
                }
                else -> {
                    binding?.districtEditText?.setText("")
                }
            }
            binding?.districtEditText?.isFocusable = districtFocusable
            binding?.districtEditText?.isFocusableInTouchMode = districtFocusable
            Logger.d(TAG, "districtEditText isFocusable: ${binding?.districtEditText?.isFocusable}")
        })

        // The field list is the starting signal for the form: hints, values, visibility and the
        // location chain all begin in onDataLoaded.
        viewModel?.getAddressFieldsLiveData()?.observe(viewLifecycleOwner, Observer {
            Logger.d(TAG, "veriler hazır çalışacak.")
            onDataLoaded()
        })

        // Besides setting visibility, this writes isCompanyActive back as "1" or "0". The save
        // checks and the nationality listener read that value to decide which rules apply.
        viewModel?.getCompanyActiveData()?.observe(viewLifecycleOwner, Observer {
            if (it) {
                viewModel?.getAddress()?.isCompanyActive = "1"
                binding?.addressTypeTextView?.setText(R.string.corporate_address)
                // A corporate address never shows identity number or nationality, whatever the
                // field configuration says.
                binding?.identityNumberEditTextLayout?.visibility = View.GONE
                binding?.nationalityCheckBox?.visibility = View.GONE
                binding?.companyEditTextLayout?.visibility =
                    if (viewModel?.isFieldVisible(AddressFieldType.Company) == true)View.VISIBLE else View.GONE
                binding?.taxOfficeEditTextLayout?.visibility =
                    if (viewModel?.isFieldVisible(AddressFieldType.TaxOffice) == true) View.VISIBLE else View.GONE
                binding?.taxNumberEditTextLayout?.visibility =
                    if (viewModel?.isFieldVisible(AddressFieldType.TaxNumber) == true) View.VISIBLE else View.GONE
                binding?.hasEInvoiceCheckBox?.visibility =
                    if (viewModel?.isFieldVisible(AddressFieldType.HasEInvoice) == true) View.VISIBLE else View.GONE
            } else {
                viewModel?.getAddress()?.isCompanyActive = "0"
                binding?.addressTypeTextView?.setText(R.string.individual_address)
                binding?.companyEditTextLayout?.visibility = View.GONE
                binding?.taxOfficeEditTextLayout?.visibility = View.GONE
                binding?.taxNumberEditTextLayout?.visibility = View.GONE
                binding?.hasEInvoiceCheckBox?.visibility = View.GONE
                // Example: an individual address with IdentityNumber visible and nationality "1"
                // keeps the identity field hidden. With nationality "0" the field is shown.
                binding?.identityNumberEditTextLayout?.visibility =
                    if (viewModel?.isFieldVisible(AddressFieldType.IdentityNumber) == true
                        && viewModel?.getAddress()?.nationality != "1"
                    ) View.VISIBLE else View.GONE
                binding?.nationalityCheckBox?.visibility =
                    if (viewModel?.isFieldVisible(AddressFieldType.Nationality) == true) View.VISIBLE else View.GONE
            }
        })

        // A true loading value calls enableAllLoginFlags, and false calls clearPendingStatus.
        viewModel?.getLoading()?.observe(viewLifecycleOwner, Observer {
            if (it) {
                enableAllLoginFlags()
            } else {
                clearPendingStatus()
            }
        })
    }

    /**
     * Written by the towns observer from whether the town list is empty, and applied to the town
     * edit text right after.
     */
    private var townFocusable = false

    /**
     * Written by the districts observer in the same way as townFocusable, and applied to the
     * district edit text.
     */
    private var districtFocusable = false

    /**
     * The address phone holds the picker's full number with a plus only while the picker reports
     * it valid. Any invalid state stores "". For example, a half-typed number leaves mobilePhone
     * empty until enough digits make it valid.
     */
    private fun setPhoneValidityListeners() {
        binding?.mobileCountryCodePicker?.setPhoneNumberValidityChangeListener {
            Logger.d(TAG, "mobilePhone Validity: $it, mobilePhone: " +
                    "${binding?.mobileCountryCodePicker?.fullNumberWithPlus}")
            viewModel?.getAddress()?.mobilePhone =
                if (it) binding?.mobileCountryCodePicker?.fullNumberWithPlus ?: "" else ""
        }
        binding?.homeCountryCodePicker?.setPhoneNumberValidityChangeListener {
            Logger.d(TAG, "homePhone Validity: $it, homePhone: " +
                    "${binding?.homeCountryCodePicker?.fullNumberWithPlus}")
            viewModel?.getAddress()?.homePhone =
                if (it) binding?.homeCountryCodePicker?.fullNumberWithPlus ?: "" else ""
        }
    }

    /**
     * Only five field names are handled here: IsCompanyActive, Title, Country, HomePhone and
     * MobilePhone. Company, identity and location fields get their visibility from the observers
     * instead, and fields not listed keep their layout default.
     */
    private fun updateFieldVisibility() {
        viewModel?.getFields()?.forEach {
            when (it?.fieldName) {
                AddressFieldType.IsCompanyActive.getAddressFieldName() ->
                    binding?.addressTypeLayout?.visibility = fieldVisibility(it)
                AddressFieldType.Title.getAddressFieldName() ->
                    binding?.titleLayout?.visibility = fieldVisibility(it)
                AddressFieldType.Country.getAddressFieldName() ->
                    binding?.countryLayout?.visibility = fieldVisibility(it)
                // A phone field hides or shows the picker and the edit text together, so neither
                // one is left visible on its own.
                AddressFieldType.HomePhone.getAddressFieldName() -> {
                    binding?.homeCountryCodePicker?.visibility = fieldVisibility(it)
                    binding?.homePhoneEditText?.visibility = fieldVisibility(it)
                }
                AddressFieldType.MobilePhone.getAddressFieldName() -> {
                    binding?.mobileCountryCodePicker?.visibility = fieldVisibility(it)
                    binding?.mobilePhoneEditText?.visibility = fieldVisibility(it)
                }
            }
        }
    }

    /**
     * Only showMobile "1" gives VISIBLE. A null or any other value hides the view.
     */
    private fun fieldVisibility(it: AddressFieldModel): Int {
        return if (it.showMobile == "1") View.VISIBLE else View.GONE
    }

    /**
     * Wires three groups of listeners: checkboxes that write flags into the address, text watchers
     * that clear errors, and the buttons and pickers that drive saving, deleting and location
     * choice.
     */
    private fun setupClickListeners() {
        binding?.hasEInvoiceCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            viewModel?.getAddress()?.hasEInvoice =
                if (isChecked) "1" else "0"
        }

        binding?.alsoInvoiceCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            viewModel?.getAddress()?.alsoInvoice =
                if (isChecked) 1 else 0
        }

        // Checking nationality clears and hides the identity number. This applies only to an
        // individual address whose IdentityNumber field is configured visible; unchecking shows
        // the field again.
        binding?.nationalityCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            viewModel?.getAddress()?.nationality =
                if (isChecked) "1" else "0"
            if (viewModel?.getAddress()?.isCompanyActive == "0") {
                if (viewModel?.isFieldVisible(AddressFieldType.IdentityNumber) == true) {
                    if (isChecked) {
                        // Clearing the text before hiding keeps a hidden field from holding an old
                        // identity number.
                        binding?.identityNumberEditText?.setText("")
                        binding?.identityNumberEditTextLayout?.visibility = View.GONE
                    } else {
                        binding?.identityNumberEditTextLayout?.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Each watcher removes the error that the save checks put on the field as soon as the user
        // edits it. The phone watchers clear the error on the edit text itself, because that is
        // where the phone errors are set.
        binding?.titleEditText?.customAfterTextChanged {
            if (binding?.titleEditTextLayout?.error != null) {
                binding?.titleEditTextLayout?.error = null
            }
        }
        binding?.fullNameEditText?.customAfterTextChanged {
            if (binding?.fullNameEditTextLayout?.error != null) {
                binding?.fullNameEditTextLayout?.error = null
            }
        }
        binding?.identityNumberEditText?.customAfterTextChanged {
            if (binding?.identityNumberEditTextLayout?.error != null) {
                binding?.identityNumberEditTextLayout?.error = null
            }
        }
        binding?.companyEditText?.customAfterTextChanged {
            if (binding?.companyEditTextLayout?.error != null) {
                binding?.companyEditTextLayout?.error = null
            }
        }
        binding?.taxOfficeEditText?.customAfterTextChanged {
            if (binding?.taxOfficeEditTextLayout?.error != null) {
                binding?.taxOfficeEditTextLayout?.error = null
            }
        }
        binding?.taxNumberEditText?.customAfterTextChanged {
            if (binding?.taxNumberEditTextLayout?.error != null) {
                binding?.taxNumberEditTextLayout?.error = null
            }
        }
        binding?.postCodeEditText?.customAfterTextChanged {
            if (binding?.postCodeEditTextLayout?.error != null) {
                binding?.postCodeEditTextLayout?.error = null
            }
        }
        binding?.addressEditText?.customAfterTextChanged {
            if (binding?.addressEditTextLayout?.error != null) {
                binding?.addressEditTextLayout?.error = null
            }
        }
        binding?.mobilePhoneEditText?.customAfterTextChanged {
            if (binding?.mobilePhoneEditText?.error != null) {
                binding?.mobilePhoneEditText?.error = null
            }
        }
        binding?.homePhoneEditText?.customAfterTextChanged {
            if (binding?.homePhoneEditText?.error != null) {
                binding?.homePhoneEditText?.error = null
            }
        }

        // Checks the address against each configured field in the server's order. The first
        // failure puts an error on that field and returns from the listener, so only one error
        // shows and saveAddress is not called. When getAddress() returns null the checks are
        // skipped and saveAddress still runs.
        binding?.saveTextView?.setOnClickListener {
            Logger.d(TAG, "saveButton Clicked, data: ${viewModel?.getAddress()}")
            viewModel?.getAddress()?.let {
                // Inside this loop, it is the address and field is the current configuration
                // entry.
                viewModel?.getFields()?.forEach {field ->
                    when (field?.fieldName) {
                        AddressFieldType.Title.getAddressFieldName() -> {
                            if (isRequiredFieldEmpty(field, it.title)) {
                                binding?.titleEditTextLayout?.error =
                                    getString(R.string.required_field_cannot_be_empty)
                                return@setOnClickListener
                            }
                            // The forbidden-character check runs whether or not the field is
                            // required, but only when the value is not null.
                            if (it.title?.let { title -> containsExcludedChar(title, field.excludeChar) } == true) {
                                // The message has the field's excludeChar list inserted, or ""
                                // when that list is null.
                                binding?.titleEditTextLayout?.error = getString(R.string.can_not_contain_these_character, field.excludeChar ?: "")
                                return@setOnClickListener
                            }
                        }
                        AddressFieldType.FullName.getAddressFieldName() -> {
                            if (isRequiredFieldEmpty(field, it.fullName)) {
                                binding?.fullNameEditTextLayout?.error =
                                    getString(R.string.required_field_cannot_be_empty)
                                return@setOnClickListener
                            }
                            if (it.fullName?.let { fullName -> containsExcludedChar(fullName, field.excludeChar) } == true) {
                                binding?.fullNameEditTextLayout?.error = getString(R.string.can_not_contain_these_character, field.excludeChar ?: "")
                                return@setOnClickListener
                            }
                        }
                        AddressFieldType.IdentityNumber.getAddressFieldName() -> {
                            // The identity number is checked only for an individual address whose
                            // nationality flag is "0" (the box unchecked).
                            if (it.nationality == "0" && it.isCompanyActive == "0") {
                                if (isRequiredFieldEmpty(field, it.identityNumber)) {
                                    binding?.identityNumberEditTextLayout?.error =
                                        getString(R.string.required_field_cannot_be_empty)
                                    return@setOnClickListener
                                }
                                // isValidTcNo is applied only when a number was entered and the
                                // field is required. An optional identity number is accepted
                                // without that check.
                                if (it.identityNumber?.isNotEmpty() == true && field.requiredMobile.toBooleanVelvaNia()) {
                                    if (it.identityNumber?.isValidTcNo() != true) {
                                        binding?.identityNumberEditTextLayout?.error =
                                            getString(R.string.invalid_tc)
                                        return@setOnClickListener
                                    }
                                }
                            }
                        }
                        AddressFieldType.Company.getAddressFieldName() -> {
                            // Company, tax office and tax number are required only for a corporate
                            // address. Their forbidden-character checks run for either address
                            // type.
                            if (it.isCompanyActive == "1" && isRequiredFieldEmpty(field, it.company)) {
                                binding?.companyEditTextLayout?.error =
                                    getString(R.string.required_field_cannot_be_empty)
                                return@setOnClickListener
                            }
                            if (it.company?.let { company -> containsExcludedChar(company, field.excludeChar) } == true) {
                                binding?.companyEditTextLayout?.error = getString(R.string.can_not_contain_these_character, field.excludeChar ?: "")
                                return@setOnClickListener
                            }
                        }
                        AddressFieldType.TaxOffice.getAddressFieldName() -> {
                            if (it.isCompanyActive == "1" && isRequiredFieldEmpty(field, it.taxOffice)) {
                                binding?.taxOfficeEditTextLayout?.error =
                                    getString(R.string.required_field_cannot_be_empty)
                                return@setOnClickListener
                            }
                            if (it.taxOffice?.let { taxOffice -> containsExcludedChar(taxOffice, field.excludeChar) } == true) {
                                binding?.taxOfficeEditTextLayout?.error = getString(R.string.can_not_contain_these_character, field.excludeChar ?: "")
                                return@setOnClickListener
                            }
                        }
                        AddressFieldType.TaxNumber.getAddressFieldName() -> {
                            if (it.isCompanyActive == "1" && isRequiredFieldEmpty(field, it.taxNumber)) {
                                binding?.taxNumberEditTextLayout?.error =
                                    getString(R.string.required_field_cannot_be_empty)
                                return@setOnClickListener
                            }
                            if (it.taxNumber?.let { taxNumber -> containsExcludedChar(taxNumber, field.excludeChar) } == true) {
                                binding?.taxNumberEditTextLayout?.error = getString(R.string.can_not_contain_these_character, field.excludeChar ?: "")
                                return@setOnClickListener
                            }
                        }
                        AddressFieldType.PostCode.getAddressFieldName() -> {
                            if (isRequiredFieldEmpty(field, it.postCode)) {
                                binding?.postCodeEditTextLayout?.error =
                                    getString(R.string.required_field_cannot_be_empty)
                                return@setOnClickListener
                            }
                            if (it.postCode?.let { postCode -> containsExcludedChar(postCode, field.excludeChar) } == true) {
                                binding?.postCodeEditTextLayout?.error = getString(R.string.can_not_contain_these_character, field.excludeChar ?: "")
                                return@setOnClickListener
                            }
                        }
                        AddressFieldType.Country.getAddressFieldName() -> {
                            // Country is judged by countryCode, not the title. When the country
                            // field is hidden, onDataLoaded has already set that code.
                            if (isRequiredFieldEmpty(field, it.countryCode)) {
                                binding?.countryEditTextLayout?.error =
                                    getString(R.string.required_field_cannot_be_empty)
                                return@setOnClickListener
                            }
                        }
                        AddressFieldType.City.getAddressFieldName() -> {
                            if (isRequiredFieldEmpty(field, it.cityCode)) {
                                binding?.cityEditTextLayout?.error =
                                    getString(R.string.required_field_cannot_be_empty)
                                return@setOnClickListener
                            }
                        }
                        AddressFieldType.Town.getAddressFieldName() -> {
                            // Fails only when both the code and the typed name are empty. Example:
                            // townCode "" with town "X" passes, which allows a hand-typed town
                            // that has no list code.
                            if (isRequiredFieldEmpty(field, it.townCode) && isRequiredFieldEmpty(field, it.town)) {
                                binding?.townEditTextLayout?.error =
                                    getString(R.string.required_field_cannot_be_empty)
                                return@setOnClickListener
                            }
                        }
                        AddressFieldType.District.getAddressFieldName() -> {
                            if (isRequiredFieldEmpty(field, it.districtCode) && isRequiredFieldEmpty(field, it.district)) {
                                binding?.districtEditTextLayout?.error =
                                    getString(R.string.required_field_cannot_be_empty)
                                return@setOnClickListener
                            }
                        }
                        AddressFieldType.Address.getAddressFieldName() -> {
                            if (isRequiredFieldEmpty(field, it.address)) {
                                binding?.addressEditTextLayout?.error =
                                    getString(R.string.required_field_cannot_be_empty)
                                return@setOnClickListener
                            }
                            if (it.address?.let { address -> containsExcludedChar(address, field.excludeChar) } == true) {
                                binding?.addressEditTextLayout?.error = getString(R.string.can_not_contain_these_character, field.excludeChar ?: "")
                                return@setOnClickListener
                            }
                        }
                        // The format check on the raw text comes before the required check. A
                        // non-empty invalid number has already been stored as "" by the validity
                        // listener, so this order gives incorrect_format instead of the
                        // empty-field message.
                        AddressFieldType.MobilePhone.getAddressFieldName() -> {
                            if (binding?.mobilePhoneEditText?.text?.isNotEmpty() == true) {
                                if (binding?.mobileCountryCodePicker?.isValidFullNumber != true) {
                                    binding?.mobilePhoneEditText?.error = getString(R.string.incorrect_format)
                                    return@setOnClickListener
                                }
                            }
                            if (isRequiredFieldEmpty(field, it.mobilePhone)) {
                                binding?.mobilePhoneEditText?.error =
                                    getString(R.string.required_field_cannot_be_empty)
                                return@setOnClickListener
                            }
                        }
                        AddressFieldType.HomePhone.getAddressFieldName() -> {
                            if (binding?.homePhoneEditText?.text?.isNotEmpty() == true) {
                                if (binding?.homeCountryCodePicker?.isValidFullNumber != true) {
                                    binding?.homePhoneEditText?.error = getString(R.string.incorrect_format)
                                    return@setOnClickListener
                                }
                            }
                            if (isRequiredFieldEmpty(field, it.homePhone)) {
                                binding?.homePhoneEditText?.error =
                                    getString(R.string.required_field_cannot_be_empty)
                                return@setOnClickListener
                            }
                        }
                        else -> Logger.d(TAG, "Bilinmeyen Address Field ${field?.fieldName}")
                    }
                }
            }
            // Reached only when no field check returned early.
            Logger.d(TAG, "setAddress işlemi tetikleniyor.")
            viewModel?.saveAddress()
        }

        binding?.deleteTextView?.setOnClickListener(DeleteButtonClickListener(this))

        // Index 0 is individual and 1 is corporate. postValue hands the choice to the company
        // observer on the main thread, which updates both the flag and the visible section.
        binding?.addressTypeTextView?.setOnClickListener {
            val list = listOf(
                getString(R.string.individual_address),
                getString(R.string.corporate_address)
            )

            // A null context means the fragment is detached, and then no dialog is shown.
            context?.let {
                MaterialDialog(it, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                    title(res = R.string.select_address_type)
                    listItems(items = list) { _, index, _ ->
                        viewModel?.getCompanyActiveData()?.postValue(index == 1)
                    }
                }
            }
        }

        // Each location field opens its picker through a listener class given this fragment.
        binding?.countryEditText?.setOnClickListener(CountryClickListener(this))
        binding?.cityEditText?.setOnClickListener(CityClickListener(this))
        binding?.townEditText?.setOnClickListener(TownClickListener(this))
        binding?.districtEditText?.setOnClickListener(DistrictClickListener(this))
    }

    /**
     * Clears the city and, through clearTown and clearDistrict, every level below it. For example,
     * calling it leaves city, town and district codes and names all "" and their layouts hidden.
     */
    fun clearCity() {
        viewModel?.getAddress()?.city = ""
        viewModel?.getAddress()?.cityCode = ""
        binding?.cityEditText?.setText("")
        binding?.cityEditTextLayout?.visibility = View.GONE
        clearTown()
    }

    /**
     * Last level of the chain, so nothing below it is cleared.
     */
    fun clearDistrict() {
        viewModel?.getAddress()?.district = ""
        viewModel?.getAddress()?.districtCode = ""
        binding?.districtEditText?.setText("")
        binding?.districtEditTextLayout?.visibility = View.GONE
    }

    /**
     * Clears the town and then its district, while keeping the city and country.
     */
    fun clearTown() {
        viewModel?.getAddress()?.town = ""
        viewModel?.getAddress()?.townCode = ""
        binding?.townEditText?.setText("")
        binding?.townEditTextLayout?.visibility = View.GONE
        clearDistrict()
    }

    /**
     * Despite the name, only the toolbar title is set. Add gives add_address; Edit or a null page
     * type gives edit_address.
     */
    private fun applyActionBarColors() {
        val title = getString(
            when (viewModel?.getPageType()) {
                AddressDetailPageType.Add -> {
                    R.string.add_address
                }
                else -> {
                    R.string.edit_address
                }
            }
        )
        setToolbarTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // is returned while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(AddressViewModel::class.java)
        if (arguments?.containsKey("address") == true) {
            // setAddress runs only when newInstance stored an address, which means an Edit page.
            // The cast assumes the stored value is an AddressModel, and copy() is applied before
            // the view model receives it.
            viewModel?.setAddress((arguments?.getSerializable("address") as AddressModel).copy())
        }
        // A missing type key becomes "" before setPageName receives it.
        val type = arguments?.getString("address_detail_type") ?: ""
        viewModel?.setPageName(type)
        Logger.d(TAG, "\ntitle: ${viewModel?.getAddress()?.title}" +
                ", fullName: ${viewModel?.getAddress()?.fullName}" +
                "\n, type: $type")
    }

    /**
     * The order matters: the binding and model come first, then the title, observers and
     * listeners. loadAddressFields is last, so the field-list observer is already in place when
     * its result is posted.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Reports this screen to Analytics under the name "adres_detay".
        Analytics.sendScreenView("adres_detay")
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_address_detail,
            container,
            false
        )
        binding?.model = viewModel
        applyActionBarColors()
        observeViewModel()
        setupClickListeners()
        viewModel?.loadAddressFields()
        // The !! throws if inflation left binding null; otherwise the inflated root is passed
        // through addContentView.
        return addContentView(binding?.root!!)
    }

    /**
     * super runs first, then both fields are nulled. Any later callback reaches only null safe
     * calls and does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel = null
        binding = null
    }
}
