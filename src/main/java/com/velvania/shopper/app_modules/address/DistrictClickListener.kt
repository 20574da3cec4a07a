/*
 * Opens the district dialog through showPicker and writes the chosen district's title and code
 * into the address and its field.
 */
package com.velvania.shopper.app_modules.address

import android.view.View
import com.velvania.mado.R

/** Picks the district from the loaded list. Without a list the district is typed in, so the click does nothing. */
class DistrictClickListener(private val fragment: AddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val districts = fragment.viewModel?.getDistricts()?.value?.data
        // Null and empty both return here, so an empty list from the server also leaves the
        // district to be typed.
        if (districts.isNullOrEmpty()) return
        showPicker(fragment, R.string.select_district, districts, { it.title }) { district ->
            fragment.viewModel?.getAddress()?.district = district.title
            fragment.viewModel?.getAddress()?.districtCode = district.code
            fragment.binding?.districtEditText?.setText(district.title)
        }
    }
}
