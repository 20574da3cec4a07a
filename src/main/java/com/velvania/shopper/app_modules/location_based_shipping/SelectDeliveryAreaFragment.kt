/*
 * Lets the user pick a delivery city, town and optional district from three cascading spinners and
 * then saves that choice as the delivery location. The LiveData fields of LocationViewModel drive
 * the chain. Setting the country code triggers loadCities. Choosing a city sets cityMessage, which
 * triggers loadTowns. Choosing a town sets townMessage, which triggers loadDistricts. Each load
 * result fills the next spinner. The districts result sets hasDistricts, which decides whether a
 * district is required and sent. A successful setLocation result stores the codes and titles in
 * ShopperPreferences, posts a DeliveryAddressChangedEvent and navigates after a short delay.
 */
package com.velvania.shopper.app_modules.location_based_shipping

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.binding.SpinnerFormBinding
import com.velvania.shopper.custom_views.AppFonts as TypeFace
import com.velvania.shopper.events.DeliveryAddressChangedEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.CityModel
import com.velvania.shopper.model.data.DistrictModel
import com.velvania.shopper.model.data.TownModel
import com.velvania.shopper.model.response.GetCitiesResponse
import com.velvania.shopper.model.response.GetDistrictsResponse
import com.velvania.shopper.model.response.GetTownsResponse
import com.velvania.shopper.model.response.SetLocationResponse
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.withTypeFace
import es.dmoral.toasty.Toasty

/**
 * Fragment holding the spinner form; the ViewModel is scoped to this fragment, so the cascade
 * restarts each time a new instance is shown.
 */
class SelectDeliveryAreaFragment : BaseFragment() {

    private val logTag = javaClass.simpleName
    /**
     * Written only by the districts observer: true when the last successful district load returned
     * a non-empty list. It is false until the first district response arrives.
     */
    private var hasDistricts: Boolean = false

    private lateinit var model: LocationViewModel
    private lateinit var binding: SpinnerFormBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_delivery_address_area, container, false)
        model = ViewModelProviders.of(this).get(LocationViewModel::class.java)

        Analytics.trackScreen("teslimat_bolgesi_secim")

        // set toolbar title
        setToolbarTitle(getString(R.string.select_delivery_area))

        // init
        observeViewModel()
        // Observers are registered before countryMessage is set below, so the country code reaches
        // the country observer and starts the city load.
        setupClickListeners2()

        // country ve şehirleri çek
        model.countryMessage.value = ShopperPreferences.countryGeoCode

        return addContentView(binding.root)
    }

    /**
     * Checks the three selections in order city, town, district and shows a toast for the first
     * missing one. A code that is null or blank counts as missing. It then calls
     * model.setLocation, whose result is handled by the setLocationResult observer.
     */
    private fun validateAndSetLocation() {

        if (model.cityMessage.value.isNullOrBlank()) {
            Logger.d(logTag, "city code seçilmemiş")
            Toasty.error(requireContext(), getString(R.string.select_city)).show()
            return
        } else if (model.townMessage.value.isNullOrBlank()) {
            Logger.d(logTag, "town code seçilmemiş")
            Toasty.error(requireContext(), getString(R.string.select_town)).show()
            return
        } else if (model.districtMessage.value.isNullOrBlank() && hasDistricts) {
            Logger.d(logTag, "district code seçilmemiş")
            Toasty.error(requireContext(), getString(R.string.select_district)).show()
            return
        }

        Logger.d(logTag, "set Location servisi çağrılacak.")
        // Without districts the district argument is passed as null rather than an empty string.
        if (hasDistricts) {
            val cityCode = model.cityMessage.value ?: ""
            val townCode = model.townMessage.value ?: ""
            val districtCode = model.districtMessage.value ?: ""

            model.setLocation(
                ShopperPreferences.countryGeoCode,
                cityCode,
                townCode,
                districtCode
            )
        } else {
            val cityCode = model.cityMessage.value ?: ""
            val townCode = model.townMessage.value ?: ""

            model.setLocation(
                ShopperPreferences.countryGeoCode,
                cityCode,
                townCode,
                null
            )
        }
    }

    /**
     * Builds the city spinner with a title-only placeholder at position 0, followed by the
     * response list. Spinner positions are therefore one ahead of the response list. With three
     * cities the adapter has four rows, and row 2 maps to the second city through items[i].
     */
    private fun populateCities(list: List<CityModel>?) {

        val items: MutableList<CityModel> = java.util.ArrayList()

        // 1. index için ekle
        items.add(CityModel().apply {
            // The placeholder gets only a title; its code is whatever CityModel() leaves by
            // default.
            title = getString(R.string.select_city)
        })
        // sonra diğer listeyi ekle
        items.addAll(list ?: ArrayList())

        val cities = items
            .map { c -> c.title.withTypeFace(TypeFace.getMedium()) }
            .toTypedArray()

        val arrayAdapter = ArrayAdapter(
            requireContext(),
            R.layout.item_spinner_address,
            cities
        )

        // Preselects the city saved by an earlier successful setLocation; indexOfFirst yields -1
        // when no item's code matches.
        val selectedCityIndex = items.indexOfFirst { city -> city.code == ShopperPreferences.selectedCityCode }

        binding.selectCitySpinner.adapter = arrayAdapter
        binding.selectCitySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, id: Long) {
                Logger.d(logTag, "onItemSelected : $i")
                // Setting cityMessage triggers the city observer, which loads towns for this code
                // or clears the town and district spinners.
                model.cityMessage.value = items[i].code
                // The selected city's title is kept in model.countryCode, and the result observer
                // later saves it as selectedCityName.
                model.countryCode = items[i].title
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                Logger.d(logTag, "onNothingSelected")
            }
        }

        // setSelection can fire onItemSelected, which pushes the preselected city through the
        // cascade without user input.
        binding.selectCitySpinner.setSelection(selectedCityIndex)

    }

    /**
     * Same placeholder-plus-list pattern as populateCities, for districts, preselecting
     * ShopperPreferences.selectedDistrictCode.
     */
    private fun populateDistricts(list: List<DistrictModel>?) {

        val items: MutableList<DistrictModel> = java.util.ArrayList()

        // 1. index için ekle
        items.add(DistrictModel().apply {
            title = getString(R.string.select_district)
        })
        // sonra diğer listeyi ekle
        items.addAll(list ?: ArrayList())

        val districts = items.map { c -> c.title.withTypeFace(TypeFace.getMedium()) }.toTypedArray()

        val arrayAdapter = ArrayAdapter(
            requireContext(),
            R.layout.item_spinner_address,
            districts
        )

        val selectedDistrictIndex = items.indexOfFirst { district -> district.code == ShopperPreferences.selectedDistrictCode }

        binding.selectDistrictSpinner.adapter = arrayAdapter
        binding.selectDistrictSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, id: Long) {
                Logger.d(logTag, "onItemSelected : $i")
                model.districtMessage.value = items[i].code
                // The district title is stored in model.townCode and later saved as
                // selectedDistrictName when hasDistricts is true.
                model.townCode = items[i].title
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                Logger.d(logTag, "onNothingSelected")
            }
        }

        binding.selectDistrictSpinner.setSelection(selectedDistrictIndex)

    }

    /**
     * Same placeholder-plus-list pattern for towns, preselecting
     * ShopperPreferences.selectedTownCode.
     */
    private fun populateTowns(list: List<TownModel>?) {

        val items: MutableList<TownModel> = java.util.ArrayList()

        // 1. index için ekle
        items.add(TownModel().apply {
            title = getString(R.string.select_town)
        })
        // sonra diğer listeyi ekle
        items.addAll(list ?: ArrayList())

        val towns = items.map { c -> c.title.withTypeFace(TypeFace.getMedium()) }.toTypedArray()

        val arrayAdapter = ArrayAdapter(
            requireContext(),
            R.layout.item_spinner_address,
            towns
        )

        val selectedTownIndex = items.indexOfFirst { town -> town.code == ShopperPreferences.selectedTownCode }

        binding.selectTownSpinner.adapter = arrayAdapter
        binding.selectTownSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, id: Long) {
                Logger.d(logTag, "onItemSelected : $i")
                // Setting townMessage triggers the town observer, which loads districts or clears
                // the district spinner.
                model.townMessage.value = items[i].code
                // The town title is stored in model.cityCode and later saved as selectedTownName.
                model.cityCode = items[i].title
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                Logger.d(logTag, "onNothingSelected")
            }
        }

        binding.selectTownSpinner.setSelection(selectedTownIndex)

    }

    private fun setupClickListeners2() {

        binding.button.setOnClickListener {
            validateAndSetLocation()
        }
    }

    /**
     * Wires every LiveData of the model to this view's lifecycle. Each list response also sets
     * loading back to false.
     */
    private fun observeViewModel() {

        // A loading value of true calls setLoggedInState, and false calls clearPendingStatus.
        model.getLoading().observe(viewLifecycleOwner, Observer {
            if (it)
                setLoggedInState()
            else
                clearPendingStatus()
        })

        // Any change of country, city or town clears the stored delivery time description, because
        // it belonged to the previous area.
        model.countryMessage.observe(viewLifecycleOwner, Observer { countryCode ->
            ShopperPreferences.deliveryTimeDesc = ""
            if (countryCode.isNotEmpty())
                model.loadCities(countryCode)
        })

        model.cityMessage.observe(viewLifecycleOwner, Observer { cityCode ->
            ShopperPreferences.deliveryTimeDesc = ""
            if (cityCode.isNotEmpty())
                model.loadTowns(cityCode)
            else {
                // Clearing townMessage here runs the town observer in turn, so the district
                // selection and district spinner are emptied as well.
                model.townMessage.value = ""
                model.cityCode = ""
                populateTowns(ArrayList())
            }
        })

        // The value observed here is the town code, even though the parameter is named
        // districtCode.
        model.townMessage.observe(viewLifecycleOwner, Observer { districtCode ->
            ShopperPreferences.deliveryTimeDesc = ""
            if (districtCode.isNotEmpty())
                model.loadDistricts(districtCode)
            else {
                model.districtMessage.value = ""
                model.townCode = ""
                populateDistricts(ArrayList())
            }
        })

        // On success the city spinner is rebuilt; on failure the server's message is shown.
        model.cities.observe(viewLifecycleOwner, Observer { response: GetCitiesResponse ->
            model.getLoading().value = false

            if (response.responseState == ResponseStates.success) {
                Logger.d(logTag, "Şehirler çekildi : ${response.cities}")
                populateCities(response.cities)
            } else {
                Logger.d(logTag, "Şehirler çekilemedi : ${response.responseMessage}")
                Toasty.error(requireContext(), response.responseMessage).show()

            }
        })

        // On failure this shows the generic not_found string rather than the response message.
        model.towns.observe(viewLifecycleOwner, Observer { t: GetTownsResponse ->
            model.getLoading().value = false
            if (t.responseState == ResponseStates.success) {
                Logger.d(logTag, "İlçeler çekildi : ${t.towns}")
                populateTowns(t.towns)

            } else {
                Logger.d(logTag, "İlçeler çekilemedi : ${t.responseMessage}")
                Toasty.error(requireContext(), getString(R.string.not_found)).show()
            }
        })

        // A non-empty district list shows the district spinner and its title. An empty or null
        // list hides them both and makes the district optional in validateAndSetLocation.
        model.districts.observe(viewLifecycleOwner, Observer { t: GetDistrictsResponse ->
            model.getLoading().value = false
            if (t.responseState == ResponseStates.success) {
                Logger.d(logTag, "mahalleler çekildi : ${t.data}")

                if (!t.data.isNullOrEmpty()) {
                    hasDistricts = true
                    populateDistricts(t.data)
                    binding.selectDistrictSpinner.visibility = View.VISIBLE
                    binding.selectDistrictTitle.visibility = View.VISIBLE
                } else {
                    hasDistricts = false
                    binding.selectDistrictSpinner.visibility = View.GONE
                    binding.selectDistrictTitle.visibility = View.GONE
                }
            } else {
                // A failed district load shows an error only if the previous successful load had
                // districts.
                if (hasDistricts) {
                    Logger.d(logTag, "mahalleler çekilemedi : ${t.responseMessage}")
                    Toasty.error(requireContext(), getString(R.string.not_found)).show()
                }
            }
        })

        // Handles the outcome of setLocation, which is triggered by the button through
        // validateAndSetLocation.
        model.setLocationResult.observe(viewLifecycleOwner, Observer { it: SetLocationResponse ->

            if (it?.success == true) {
                Toasty.success(requireContext(), it.message.getApiMessage()).show()

                // The saved codes are what populateCities, populateTowns and populateDistricts use
                // to preselect items next time. District code and name are saved as empty strings
                // when the town has no districts.
                ShopperPreferences.apply {
                    selectedCityCode = model.cityMessage.value ?: ""
                    selectedTownCode = model.townMessage.value ?: ""
                    selectedDistrictCode = if (hasDistricts) model.districtMessage.value ?: "" else ""

                    selectedCityName = model.countryCode
                    selectedTownName = model.cityCode
                    selectedDistrictName = if (hasDistricts) model.townCode else ""
                }

                // isTablet becomes true when the response's data is non-empty, and the runnable
                // below reads it to choose where to go next.
                AppConfig.instance.apply {
                    // config güncellemesi için
                    isTablet = !it.data.isNullOrEmpty()
                }

                // The event carries the city, town and district titles held in countryCode,
                // cityCode and townCode.
                RxBus.post(DeliveryAddressChangedEvent(model.countryCode, model.cityCode, if (hasDistricts) model.townCode else ""))

                // 300ms sonra teslimat zamanı sayfasına gideceğiz ya da geri döneceğiz
                val handler = Handler()
                // If isTablet is true it opens SelectDeliveryTimeFragment; otherwise it goes back
                // through the activity. Activity is null-checked because the fragment may be
                // detached by then.
                val runnable = Runnable {

                    if (AppConfig.instance.isTablet) {
                        activity?.supportFragmentManager?.addFragment(
                            SelectDeliveryTimeFragment.newInstance(),
                            "SelectDeliveryTimeFragment"
                        )
                    } else
                        activity?.onBackPressed()

                }
                // Handler() binds to the current thread's looper, here the main thread of the
                // observer, so the runnable runs on the UI thread 300 ms later.
                handler.postDelayed(runnable, 300)


            } else {
                // Falls back to a generic retry message when the API message is blank.
                val message = if (it.message.getApiMessage().isBlank()) getString(R.string.something_went_wrong_try_again) else it.message.getApiMessage()
                Toasty.error(requireContext(), message).show()
            }

        })
    }

    /**
     * Factory with no arguments; the fragment reads its starting state from ShopperPreferences
     * instead of a Bundle.
     */
    companion object {
        fun newInstance(): SelectDeliveryAreaFragment = SelectDeliveryAreaFragment()
    }
}
