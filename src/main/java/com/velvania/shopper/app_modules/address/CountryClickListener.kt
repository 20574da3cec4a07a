/*
 * Holds the country click handler and showPicker, the dialog helper that the city and district
 * listeners share. showPicker lists the items' titles in the list's order and maps the tapped
 * position back into the same list, so each title always matches its item.
 */
package com.velvania.shopper.app_modules.address

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvania.mado.R

/** Picks the country from the loaded list; the city, town and district are cleared and the cities load. */
class CountryClickListener(private val fragment: AddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val countries = fragment.viewModel?.getCountries()?.value?.countries ?: return
        // Entries may be null: a null shows with an empty title, and picking it clears the country
        // and its code and loads cities for an empty code.
        showPicker(fragment, R.string.select_country, countries, { it?.title ?: "" }) { country ->
            fragment.viewModel?.getAddress()?.country = country?.title
            fragment.viewModel?.getAddress()?.countryCode = country?.code
            fragment.binding?.countryEditText?.setText(country?.title ?: "")
            fragment.clearCity()
            fragment.viewModel?.loadCities(country?.code ?: "")
        }
    }
}

/** Lists the items of an address level under the title; the chosen one goes to onPick. */
internal fun <T> showPicker(fragment: AddressFragment, title: Int, items: List<T>, titleOf: (T) -> String, onPick: (T) -> Unit) {
    // A fragment with no context (no longer attached) shows no dialog.
    val context = fragment.context ?: return
    AlertDialog.Builder(context)
        .setTitle(title)
        .setItems(items.map(titleOf).toTypedArray()) { dialog, which ->
            onPick(items[which])
            dialog.dismiss()
        }
        .show()
}
