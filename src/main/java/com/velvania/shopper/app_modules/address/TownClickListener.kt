/*
 * When towns are loaded, showPicker lists them by title. The picked town's title and code go into
 * the view model's address and the town field, and only then is the district cleared and the
 * town's code used to fetch its districts.
 */
package com.velvania.shopper.app_modules.address

import android.view.View
import com.velvania.mado.R

/**
 * Picks the town from the loaded list; the district is cleared and the districts load. Without a
 * list the town is typed in, so the click does nothing.
 */
class TownClickListener(private val fragment: AddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val towns = fragment.viewModel?.getTowns()?.value?.towns
        if (towns.isNullOrEmpty()) return
        showPicker(fragment, R.string.select_town, towns, { it.title }) { town ->
            fragment.viewModel?.getAddress()?.town = town.title
            fragment.viewModel?.getAddress()?.townCode = town.code
            fragment.binding?.townEditText?.setText(town.title)
            fragment.clearDistrict()
            // A town without a code asks for districts with an empty code.
            fragment.viewModel?.loadDistricts(town.code ?: "")
        }
    }
}
