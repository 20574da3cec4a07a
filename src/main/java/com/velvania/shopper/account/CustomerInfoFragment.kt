package com.velvania.shopper.account

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvania.mado.R
import com.velvania.shopper.model.data.CustomerFieldModel
import com.velvania.shopper.base.BaseFragment2

/**
 * Each picker builds its item list from the view model in index order, so the clicked index also
 * addresses the matching view model entry.
 */
class CustomerInfoFragment : BaseFragment2() {

    /**
     * This only acts when the sheet view is present in the dialog; otherwise showing the dialog
     * changes nothing.
     */
    object BottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            val dialog = dialogInterface as BottomSheetDialog
            val sheet = dialog.findViewById<View>(R.id.sms_verification_linear_layout)
            if (sheet != null) {
                // We want to customize the behavior of the BottomSheetDialog, so we get it from here:
                val behavior = dialog.behavior
                behavior.m0(3)
                // The layout request goes two levels up the view tree, to the sheet's grandparent.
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
                mBuilder.o(it.getString(R.string.select_country))
                val ccList = arrayListOf<String>()
                // A country with no title is listed as an empty string, so list positions still
                // line up with countries.
                for (i in 0 until addressViewModel.countries.size){
                    val item = addressViewModel.countries[i]
                    ccList.add(item?.title ?: "")
                }

                val ccArray = ccList.toTypedArray()
                mBuilder.setItems(ccArray, CountrySelectListener(ccList, this))
                mBuilder.q()
            }

        }
    }

    /**
     * The selected city title is written to the model, then the towns for the city at the same
     * index are requested.
     */
    inner class CitySelectListener(val cityList: List<String>, val action: CityPickerAction) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val selectedCity = cityList[which]

            action.model.value = selectedCity

            // The callback is empty, so towns only show up after the request completes and the
            // town picker is opened again.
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
                mBuilder.o(it.getString(R.string.select_city))
                val ccList = arrayListOf<String>()
                for (i in 0 until addressViewModel.cities.size){
                    val item = addressViewModel.cities[i]
                    ccList.add(item.title)
                }

                val ccArray = ccList.toTypedArray()
                mBuilder.setItems(ccArray, CitySelectListener(ccList, this))
                mBuilder.q()
            }

        }
    }

    /**
     * The cities list is cleared before the new city list is requested, so the city picker never
     * lists cities of the previously selected country.
     */
    inner class CountrySelectListener(val cityList: List<String>, val action: CountryPickerAction) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val selectedCity = cityList[which]

            action.model.value = selectedCity

            addressViewModel.cities.clear()
            // The country id comes from the country at the clicked index and may be null for a
            // missing entry.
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
                mBuilder.o(it.getString(R.string.select_town))
                val ccList = arrayListOf<String>()
                for (i in 0 until addressViewModel.towns.size){
                    val item = addressViewModel.towns[i]
                    ccList.add(item.title)
                }

                val ccArray = ccList.toTypedArray()
                mBuilder.setItems(ccArray, TownSelectListener(ccList, this))
                mBuilder.q()
            }

        }
    }

    /**
     * Only the model value is set; no further list is loaded after a town is picked.
     */
    inner class TownSelectListener(val cityList: List<String>, val action: TownPickerAction) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val selectedCity = cityList[which]

            action.model.value = selectedCity

            dialog?.dismiss()
        }
    }
}
