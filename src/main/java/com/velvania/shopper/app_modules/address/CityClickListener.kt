/*
 * Opens a dialog of the cities already loaded into the fragment's view model. On a pick it writes
 * the city's title and code into the address being edited, shows the title in the field, and then
 * loads that city's towns.
 */
package com.velvania.shopper.app_modules.address

import android.view.View
import com.velvania.mado.R

/** Picks the city from the loaded list; the town and district are cleared and the towns load. */
class CityClickListener(private val fragment: AddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens until a city list has arrived; a null at any step ends the click.
        val cities = fragment.viewModel?.getCities()?.value?.cities ?: return
        showPicker(fragment, R.string.select_city, cities, { it.title }) { city ->
            fragment.viewModel?.getAddress()?.city = city.title
            fragment.viewModel?.getAddress()?.cityCode = city.code
            fragment.binding?.cityEditText?.setText(city.title)
            fragment.clearTown()
            fragment.viewModel?.loadTowns(city.code ?: "")
        }
    }
}
