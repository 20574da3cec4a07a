/*
 * Builds a customer form in code for three screen types: updating the signed-in customer's data,
 * registering a member, and registering a dealer. Every input is a CustomerFieldModel, kept in
 * insertion order in fields and paired with its EditText in fieldViews. Typing writes into the
 * model, while the country, city and town pickers write the model first and showValues copies it
 * to the view. The pickers read lists that AddressViewModel2 loads in a chain, and each choice
 * clears the levels below it. submit validates the models, turns them and the consent boxes into
 * request parameters, and calls either updateCustomerInfo or register; a registration signs the
 * customer in, after an SMS code check when a phone was given.
 */
package com.velvania.shopper.account

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.app_modules.address.AddressViewModel2
import com.velvania.shopper.app_modules.login_logout.LoginView
import com.velvania.shopper.binding.SmsVerificationBinding
import com.velvania.shopper.events.CustomerInfoUpdatedEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.model.InitModel
import com.velvania.shopper.model.data.CustomerFieldModel
import com.velvania.shopper.model.enum_.CustomerInformationScreenType
import com.velvania.shopper.model.response.GetCustomerInformationRespose
import com.velvania.shopper.network.api.ApiService
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.customAfterTextChanged
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.getLocaleValue
import com.velvania.shopper.base.BaseFragment2
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CustomerInfoFragment : BaseFragment2() {

    /**
     * Holds the country, city and town lists shown by the pickers; each picker choice empties and
     * reloads the lists below it.
     */
    private val addressViewModel = AddressViewModel2()
    private lateinit var type: CustomerInformationScreenType
    /**
     * Keeps the order in which addField added the fields; addPicker depends on the newest model
     * being last, and submit sends the fields in this order.
     */
    private val fields = ArrayList<CustomerFieldModel>()
    /**
     * Maps each model to the view that shows it; picker views are the non-focusable ones, which is
     * how showValues tells them apart.
     */
    private val fieldViews = HashMap<CustomerFieldModel, EditText>()
    /**
     * Keeps the order of the login settings, so submit marks the first required box left unchecked
     * in that order.
     */
    private val consents = LinkedHashMap<InitModel.Settings.LoginCustomizeModel.Customize, CheckBox>()
    /**
     * Every request subscription is added here so that onDestroy can drop them all.
     */
    private val disposables = CompositeDisposable()

    companion object {
        /** The update form, filled in from the given customer. */
        fun newInstance(type: CustomerInformationScreenType, customer: GetCustomerInformationRespose.Customer?) =
            CustomerInfoFragment().apply {
                // The email is not passed here; onCreateView fills it from ShopperPreferences for
                // the Update type.
                arguments = Bundle().apply {
                    putSerializable("type", type)
                    putString("name", customer?.name)
                    putString("surname", customer?.surname)
                }
            }
    }

    /** The member or dealer registration form, opened from the login screen. */
    object CustomerInformationScreen {
        fun newInstance(type: CustomerInformationScreenType, requestCode: Int) =
            CustomerInfoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("type", type)
                    putInt("request_code", requestCode)
                }
            }
    }

    /**
     * The form: name, surname, e-mail and phone; a password when registering; country, city and
     * town for a dealer. Registering signs the new customer in; updating saves the information.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_customer_information_management, container, false) as ViewGroup
        root.setBackgroundColor(Color.WHITE)
        // A clickable root consumes touches, so they do not reach views beneath this fragment.
        root.isClickable = true
        // Both factories put the type; without it this cast fails and the form cannot be built.
        type = arguments?.getSerializable("type") as CustomerInformationScreenType
        val form = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Padding is given in pixels, not in density-independent units.
            setPadding(48, 48, 48, 48)
        }
        root.addView(ScrollView(context).apply { addView(form) })
        addField(form, "name", getString(R.string.customer_name), arguments?.getString("name"))
        addField(form, "surname", getString(R.string.customer_surname), arguments?.getString("surname"))
        // Only the update form starts with the stored email; a registration starts empty.
        addField(form, "email", getString(R.string.email), if (type == CustomerInformationScreenType.Update) ShopperPreferences.customerEmail else null)
        addField(form, "phone", getString(R.string.phone), null)
        // A password field exists only when registering, so submit checks it only if the field is
        // found.
        if (type != CustomerInformationScreenType.Update) {
            addField(form, "password", getString(R.string.password), null)
                .inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        if (type == CustomerInformationScreenType.DealerRegister) {
            addPicker(form, "country", getString(R.string.select_country)) { CountryPickerAction(it) }
            addPicker(form, "city", getString(R.string.select_city)) { CityPickerAction(it) }
            addPicker(form, "town", getString(R.string.select_town)) { TownPickerAction(it) }
            // Loads the countries for the first picker; the city and town lists stay empty until a
            // country and then a city are chosen.
            addressViewModel.getCountryList {}
        }
        if (type != CustomerInformationScreenType.Update) {
            // The consents that the shop's login settings ask for, each sent under its setting key.
            AppSettings.loginCustomizeSettings?.customize?.filterNotNull()?.forEach {
                // Each box shows the locale text of its setting; a missing translation leaves the
                // box without text.
                consents[it] = CheckBox(context).apply { text = it.translation?.getLocaleValue()?.text; form.addView(this) }
            }
        }
        form.addView(MaterialButton(requireContext()).apply {
            text = getString(if (type == CustomerInformationScreenType.Update) R.string.customer_save
                else if (type == CustomerInformationScreenType.DealerRegister) R.string.dealer_register else R.string.register)
            setOnClickListener { submit() }
        })
        return root
    }

    private fun addField(form: LinearLayout, name: String, title: String, value: String?): EditText {
        // The text watcher keeps model.value equal to the typed text, so submit and value read the
        // model, not the view.
        val model = CustomerFieldModel().apply { fieldName = name; this.title = title; this.value = value }
        val edit = EditText(context).apply {
            hint = title
            setText(value ?: "")
            customAfterTextChanged { model.value = it?.toString() }
        }
        fields.add(model)
        fieldViews[model] = edit
        form.addView(edit)
        return edit
    }

    /** A field filled in by a picker: it takes no typing, a tap opens the list. */
    private fun addPicker(form: LinearLayout, name: String, title: String, action: (CustomerFieldModel) -> () -> Unit) {
        // addField has just appended this field's model, so fields.last() is that model.
        val view = addField(form, name, title, null)
        val picker = action(fields.last())
        // A non-focusable view opens no keyboard, and this flag also marks the view as a picker
        // for showValues.
        view.isFocusable = false
        view.setOnClickListener { picker() }
    }

    /** The pickers write the chosen value to the model; the form shows it. */
    private fun showValues() {
        // Setting the text also fires the text watcher, which writes the same value back into the
        // model.
        fieldViews.forEach { (model, view) -> if (!view.isFocusable) view.setText(model.value ?: "") }
    }

    /**
     * Returns the trimmed value of the named field, or an empty string when the field is missing
     * or has no value.
     */
    private fun value(name: String) = fields.firstOrNull { it.fieldName == name }?.value?.trim() ?: ""

    private fun submit() {
        // first throws when no field has the name; name and email are added for every type, so
        // only password needs firstOrNull.
        val name = fieldViews.keys.first { it.fieldName == "name" }
        val email = fieldViews.keys.first { it.fieldName == "email" }
        val password = fieldViews.keys.firstOrNull { it.fieldName == "password" }
        when {
            value("name").isEmpty() -> return showError(name, R.string.error_field_required)
            !Tool.isEmailValid(value("email")) -> return showError(email, R.string.error_invalid_email)
            password != null && value("password").length < AppSettings.loginMinimumCharacter ->
                return showError(password, R.string.error_invalid_password)
        }
        // A required consent has isRequired equal to "1"; only the first unchecked one in settings
        // order gets the error, and no request is sent.
        consents.entries.firstOrNull { it.key.isRequired == "1" && !it.value.isChecked }?.value?.let {
            it.error = getString(R.string.error_field_required)
            return
        }
        val params = AppConfig.instance.defaultParams
        // Every field goes under its fieldName with its trimmed text; picker fields send the
        // chosen title.
        fields.forEach { params[it.fieldName ?: ""] = it.value?.trim() ?: "" }
        // Each consent goes as "1" or "0" under its settingKey, falling back to key.
        consents.forEach { (consent, box) -> params[consent.settingKey ?: consent.key ?: ""] = if (box.isChecked) "1" else "0" }
        if (type == CustomerInformationScreenType.Update) {
            disposables.add(ApiService.getService().updateCustomerInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.success == true) {
                        // After a successful update the stored name is the trimmed name and
                        // surname joined by a space, e.g. "A" and "B" give "A B".
                        ShopperPreferences.customerName = value("name") + " " + value("surname")
                        ShopperPreferences.customerEmail = value("email")
                        // Listeners on the bus learn that the customer data changed.
                        RxBus.publish(CustomerInfoUpdatedEvent().apply { setUpdated(true) })
                        context?.let { Toasty.success(it, getApiMessage(response.message)).show() }
                        activity?.onBackPressed()
                    } else {
                        context?.let { Toasty.error(it, getApiMessage(response.message)).show() }
                    }
                }, { context?.let { Toasty.error(it, getString(R.string.check_connection_try_again)).show() } }))
        } else {
            if (type == CustomerInformationScreenType.DealerRegister) {
                // The key and value that mark the kind of registration come from
                // ShopperPreferences.
                params[ShopperPreferences.dealerRegisterKey] = ShopperPreferences.dealerRegisterValue
            } else {
                params[ShopperPreferences.customerRegisterKey] = ShopperPreferences.customerRegisterValue
            }
            disposables.add(ApiService.getService().register(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val customer = response.data?.firstOrNull()
                    // Success needs both the flag and a first customer in data; otherwise the
                    // server message is shown.
                    if (response.success == true && customer != null) {
                        // Stores the new customer's id, name, email and token as the signed-in
                        // customer, then hands over to the activity if it is a LoginView, or else
                        // goes back.
                        val logIn: () -> Unit = {
                            ShopperPreferences.customerId = customer.id ?: ""
                            ShopperPreferences.customerName = "${customer.name} ${customer.surname}"
                            ShopperPreferences.customerEmail = customer.email ?: ""
                            ShopperPreferences.mobileToken = customer.mobile_token ?: ""
                            ShopperPreferences.isLoginEmail = true
                            (activity as? LoginView)?.onRegisterSuccess() ?: activity?.onBackPressed()
                        }
                        // Without a phone the customer is signed in at once; with one, only after
                        // the SMS code is accepted.
                        if (value("phone").isEmpty()) logIn() else verifySms(value("phone"), logIn)
                    } else {
                        context?.let { Toasty.error(it, getApiMessage(response.message)).show() }
                    }
                }, { context?.let { Toasty.error(it, getString(R.string.check_connection_try_again)).show() } }))
        }
    }

    /** Asks for the code that the shop sent to [phone] by SMS and checks it; a right code runs [onVerified]. */
    private fun verifySms(phone: String, onVerified: () -> Unit) {
        // Inflated without a parent because the bottom sheet becomes its container.
        val sms = DataBindingUtil.inflate<SmsVerificationBinding>(layoutInflater, R.layout.sms_verification_dialog, null, false)
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(sms.root)
        dialog.setOnShowListener(BottomSheetShowListener)
        // The sheet cannot be cancelled, so it closes only on an accepted code, which is also the
        // only path to onVerified.
        dialog.setCancelable(false)
        // The resend button is hidden, so only the code already sent can be checked.
        sms.sendCodeAgainMaterialButton.visibility = View.GONE
        sms.verifyCodeMaterialButton.text = getString(R.string.ok)
        sms.verifyCodeMaterialButton.setOnClickListener {
            // Each tap sends a new check with the phone and the code as typed.
            val params = AppConfig.instance.defaultParams
            params["phone"] = phone
            params["code"] = sms.codeEditText.text.toString()
            disposables.add(ApiService.getService().checkSmsCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.success == true) {
                        dialog.dismiss()
                        onVerified()
                    } else {
                        // A rejected code leaves the sheet open, with the server message on the
                        // code field.
                        sms.codeEditText.error = getApiMessage(response.message)
                    }
                }, { sms.codeEditText.error = getString(R.string.check_connection_try_again) }))
        }
        dialog.show()
    }

    private fun showError(field: CustomerFieldModel, message: Int) {
        // Puts the message on the field's view and focuses it; a model without a view changes
        // nothing.
        fieldViews[field]?.error = getString(message)
        fieldViews[field]?.requestFocus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every pending request, so no response callback runs after the fragment is
        // destroyed.
        disposables.clear()
    }

    /**
     * Set as the show listener of the SMS sheet: once the sheet is displayed, it is fully
     * expanded.
     */
    object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            val dialog = dialogInterface as BottomSheetDialog
            val sheet = dialog.findViewById<View>(R.id.sms_verification_linear_layout)
            if (sheet != null) {
                // We want to customize the behavior of the BottomSheetDialog, so we get it from here:
                val behavior = dialog.behavior
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // The sheet's grandparent is laid out again after the state change.
                sheet.parent.parent.requestLayout()
            }
        }
    }

    // Country Picker section
    inner class CountryPickerAction(val model: CustomerFieldModel): (() -> Unit) {
        override fun invoke() {
           showCountryDialog()
        }

        private fun showCountryDialog(){

            context?.let {
                val mBuilder = AlertDialog.Builder(it)
                mBuilder.setTitle(it.getString(R.string.select_country))
                val ccList = arrayListOf<String>()
                // The titles keep the order of countries, so the index of the tapped item also
                // indexes countries; a null country shows as an empty entry.
                for (i in 0 until addressViewModel.countries.size){
                    val item = addressViewModel.countries[i]
                    ccList.add(item?.title ?: "")
                }

                val ccArray = ccList.toTypedArray()
                mBuilder.setItems(ccArray, CountrySelectListener(ccList, this))
                mBuilder.show()
            }

        }
    }

    inner class CitySelectListener(val cityList: List<String>, val action: CityPickerAction) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // which is the tapped index; it is valid for both cityList and
            // addressViewModel.cities, because the list was built from cities in the same order.
            val selectedCity = cityList[which]

            action.model.value = selectedCity
            // A new city makes the chosen town invalid, so its value is cleared before showValues
            // refreshes the picker views.
            fields.firstOrNull { it.fieldName == "town" }?.value = null
            showValues()

            // The old towns are dropped before the towns of the chosen city load, so the town
            // picker does not list the previous city's towns.
            addressViewModel.towns.clear()
            addressViewModel.getTownList(addressViewModel.cities[which]?.cityId.toString()){

            }

            dialog?.dismiss()
        }

    }

    // City Picker Section
    inner class CityPickerAction(val model: CustomerFieldModel): (() -> Unit) {
        override fun invoke() {
            showCityDialog()
        }

        private fun showCityDialog(){

            context?.let {
                val mBuilder = AlertDialog.Builder(it)
                mBuilder.setTitle(it.getString(R.string.select_city))
                val ccList = arrayListOf<String>()
                for (i in 0 until addressViewModel.cities.size){
                    val item = addressViewModel.cities[i]
                    ccList.add(item.title)
                }

                val ccArray = ccList.toTypedArray()
                mBuilder.setItems(ccArray, CitySelectListener(ccList, this))
                mBuilder.show()
            }

        }
    }

    inner class CountrySelectListener(val cityList: List<String>, val action: CountryPickerAction) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val selectedCity = cityList[which]

            action.model.value = selectedCity
            // A new country clears both the city and town values and lists, then loads the cities
            // of the chosen country.
            fields.firstOrNull { it.fieldName == "city" }?.value = null
            fields.firstOrNull { it.fieldName == "town" }?.value = null
            showValues()

            addressViewModel.cities.clear()
            addressViewModel.towns.clear()
            addressViewModel.getCityList(countryId = addressViewModel.countries[which]?.countryId) {

            }

            dialog?.dismiss()
        }
    }

    // Town Picker Section
    inner class TownPickerAction(val model: CustomerFieldModel): (() -> Unit) {
        override fun invoke() {
            showTownDialog()
        }

        private fun showTownDialog(){

            context?.let {
                val mBuilder = AlertDialog.Builder(it)
                mBuilder.setTitle(it.getString(R.string.select_town))
                val ccList = arrayListOf<String>()
                for (i in 0 until addressViewModel.towns.size){
                    val item = addressViewModel.towns[i]
                    ccList.add(item.title)
                }

                val ccArray = ccList.toTypedArray()
                mBuilder.setItems(ccArray, TownSelectListener(ccList, this))
                mBuilder.show()
            }

        }
    }

    inner class TownSelectListener(val cityList: List<String>, val action: TownPickerAction) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val selectedCity = cityList[which]

            // The town is the last level, so nothing below it is cleared or loaded.
            action.model.value = selectedCity
            showValues()

            dialog?.dismiss()
        }
    }
}
