/*
 * Drives the address screens and the delivery area form through the running app against
 * ShopServer, then checks both what the screen shows and what the server or ShopperPreferences
 * kept. Each test first opens its screen with openAddresses or openDeliveryArea, which set main.
 * The form, error, pick and save helpers read main and work only while the address form fragment
 * is attached. Every waitFor block is written to be run again and again until it returns true, so
 * pick and choose keep trying until a loaded list holds the wanted entry.
 */
package com.velvania.shopper

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.velvania.mado.R
import com.velvania.shopper.app_modules.address.AddressFragment
import com.velvania.shopper.binding.AddressDetailBinding
import com.velvania.shopper.server.ShopServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The address list, and adding, editing and deleting an address with its field checks. */
class AddressJobsTest : JobTest() {

    /**
     * Set by openAddresses or openDeliveryArea; every helper below reads it, so a test must call
     * one of them first.
     */
    private lateinit var main: MainActivity

    /** Opens Profile > My Addresses as the logged-in demo customer, whose seeded address is "Home". */
    private fun openAddresses() {
        main = startApp()
        logIn()
        // Profile offers My Addresses only to a logged-in customer, so logIn runs before the tap.
        main.findViewById<View>(R.id.profile).performClick()
        waitFor { viewWithText(main.getString(R.string.my_addresses)) != null }
        clickRow(main.getString(R.string.my_addresses))
        // The seeded address line appearing shows the list came back from the server before any
        // test taps a row.
        waitFor { texts().contains("Moda Cd. 10") }
    }

    /** The views of the address form on screen. */
    private val form get() = (main.supportFragmentManager.findFragmentByTag("NewAddressDetailFragment") as? AddressFragment)?.binding

    /**
     * Reads the error text of the layout that [layout] selects on the form, or null when that
     * layout shows no error; throws if the form has closed.
     */
    private fun error(layout: AddressDetailBinding.() -> TextInputLayout) = form!!.layout().error?.toString()

    /** Taps the form's [field] until its picker lists [item] (the list loads first), and picks it. */
    private fun pick(field: AddressDetailBinding.() -> EditText, item: String) {
        // Stays -1 until a picker lists [item]; it is set inside the wait so the click after it
        // can use that position.
        var index = -1
        waitFor {
            // Each attempt taps the field again, because an earlier tap may have opened a picker
            // before its list loaded.
            form!!.field().performClick()
            val dialog = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            val items = dialog?.listView?.adapter?.let { a -> (0 until a.count).map { a.getItem(it).toString() } }
            index = items?.indexOf(item) ?: -1
            // A picker without the item is dismissed, so the next tap opens a fresh one and
            // getLatestDialog returns that one.
            if (index < 0) dialog?.dismiss()
            index >= 0
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, index, index.toLong()) }
    }

    /**
     * Throws if the form has already closed, so tests call it only while the form is open.
     */
    private fun save() = form!!.saveButton.performClick()

    @Test
    fun anAddressAddedWithThePickersIsKeptByTheServerAndListed() {
        openAddresses()
        viewWithText(main.getString(R.string.add_address))!!.performClick()
        // The country field being shown means the add form is up and its pickers can be tapped.
        waitFor { form?.countryEditText?.isShown == true }
        form!!.titleEditText.setText("Office")
        form!!.fullNameEditText.setText("Ayşe Kaya")
        form!!.identityNumberEditText.setText("11111111111")
        // Picked from country down to district, each pick waiting until its list contains the
        // entry.
        pick({ countryEditText }, "Türkiye")
        pick({ cityEditText }, "Ankara")
        pick({ townEditText }, "Çankaya")
        pick({ districtEditText }, "Kızılay")
        form!!.addressEditText.setText("Atatürk Blv. 5")
        form!!.mobilePhoneEditText.setText("5321234567")
        save()
        waitFor { viewWithText(main.getString(R.string.invalid_tc)) != null } // the untouched box: a Turkish citizen
        form!!.identityNumberEditText.setText("10000000146")
        save()
        // The form closing and the new title appearing in the list show the save finished, and
        // only then is the server's copy read.
        waitFor { form == null && viewWithText("Office") != null }
        // addressesOf gives the customer's addresses as text, so each field is matched as a raw
        // key and value pair; the ten typed phone digits 5321234567 are kept as +905321234567.
        val kept = ShopServer.addressesOf("1")
        listOf("\"title\":\"Office\"", "\"cityCode\":\"06\"", "\"townCode\":\"0601\"", "\"districtCode\":\"060101\"", "\"mobilePhone\":\"+905321234567\"")
            .forEach { assertTrue(kept, kept.contains(it)) }
        // The seeded Home address must still be listed beside the new one.
        assertTrue(texts().toString(), viewWithText("Home") != null)
    }

    @Test
    fun anEditedAddressIsSavedAndADeletedOneLeavesTheList() {
        openAddresses()
        assertNotNull(viewWithText(main.getString(R.string.edit_address))) // the row's button
        clickRow("Home")
        // The district text reaching Moda shows the saved address has loaded into the opened form.
        waitFor { form?.districtEditText?.text.toString() == "Moda" }
        // An opened existing address shows the invoice option and both the save and delete
        // buttons.
        listOf(R.string.address_also_invoice, R.string.address_save, R.string.address_delete).forEach { assertNotNull(viewWithText(main.getString(it))) }
        form!!.titleEditText.setText("Old home")
        save()
        waitFor { form == null && viewWithText("Old home") != null }
        // The server's copy carries the new title, so the edit was sent and not only shown.
        assertTrue(ShopServer.addressesOf("1").contains("\"title\":\"Old home\""))

        clickRow("Old home")
        waitFor { form!!.deleteButton.isShown }
        form!!.deleteButton.performClick()
        waitFor { form == null && viewWithText("Old home") == null }
        // Deleting the only address leaves the customer's list empty, which the server returns as
        // [].
        assertEquals("[]", ShopServer.addressesOf("1"))
    }

    @Test
    fun theFormShowsTheMessagesOfEmptyForbiddenAndMalformedInput() {
        openAddresses()
        clickRow("Home")
        waitFor { form?.districtEditText?.text.toString() == "Moda" }
        // Each save below must be refused at one field, so every step fixes the field refused
        // before and breaks the next; the messages are read right after save, with no wait.
        form!!.titleEditText.setText("")
        save()
        assertEquals(main.getString(R.string.required_field_cannot_be_empty), error { titleLayout })
        form!!.titleEditText.setText("Home")
        form!!.fullNameEditText.setText("Demo 2")
        save()
        // A digit in the name brings the message that lists the digits the name may not contain.
        assertEquals(main.getString(R.string.can_not_contain_these_character, "0123456789"), error { fullNameLayout })
        form!!.fullNameEditText.setText("Demo Customer")
        form!!.identityNumberEditText.setText("12345678901")
        save()
        assertEquals(main.getString(R.string.invalid_tc), error { identityNumberLayout })
        form!!.identityNumberEditText.setText("10000000146")
        // Five digits is too short; this error is set on the EditText itself, not on a
        // TextInputLayout.
        form!!.mobilePhoneEditText.setText("53212")
        save()
        assertEquals(main.getString(R.string.incorrect_format), form!!.mobilePhoneEditText.error?.toString())
        // After the refused saves, the server's copy holds this name and identity number side by
        // side.
        assertTrue(ShopServer.addressesOf("1").contains("\"fullName\":\"Demo Customer\",\"identityNumber\":\"10000000146\""))
    }

    /**
     * Returns null when the current layout has no such spinner, which the wait in openDeliveryArea
     * relies on.
     */
    private fun spinner(id: Int) = main.findViewById<Spinner>(id)

    /** Picks [item] in the delivery area's spinner [id] once its list has loaded. */
    private fun choose(id: Int, item: String) {
        // The item's position is known only once the spinner's list has loaded.
        waitFor { items(id).contains(item) }
        spinner(id).setSelection(items(id).indexOf(item))
        waitFor { spinner(id).selectedItem.toString() == item }
        waitFor { true } // the spinner tells its listener after it has laid out
    }

    /**
     * Lists each entry's text in adapter order, so indexOf gives the position that setSelection
     * needs.
     */
    private fun items(id: Int) = (0 until spinner(id).count).map { spinner(id).adapter.getItem(it).toString() }

    /** Taps the delivery area form's save button. */
    private fun saveArea() = viewWithText(main.getString(R.string.delivery_area_save))!!.performClick()

    /** Opens the delivery area from the home's delivery row. */
    private fun openDeliveryArea() {
        main = startApp()
        var card: View = viewWithText(main.getString(R.string.click_for_delivery_area_selection))!!
        // Climbs from the label to the nearest ancestor with a click listener, because the card,
        // not the label, handles the tap.
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        // The city spinner being shown marks the delivery area form as open.
        waitFor { spinner(R.id.select_city_spinner)?.isShown == true }
    }

    /**
     * True only while the time slot screen is attached and resumed, so false before it opens and
     * after it closes.
     */
    private fun timeSlotsOpened() = main.supportFragmentManager.findFragmentByTag("SelectDeliveryTimeFragment")?.isResumed == true

    @Test
    fun theDeliveryAreaIsChosenAndTheHomeReloadsWithIt() {
        openDeliveryArea()
        waitFor { items(R.id.select_city_spinner).contains("İstanbul") }
        // Saving with nothing chosen is refused with a toast asking for the city; each later level
        // is filled one at a time and the next missing level's message is expected.
        saveArea()
        assertEquals(main.getString(R.string.select_city), ShadowToast.getTextOfLatestToast())
        choose(R.id.select_city_spinner, "İstanbul")
        // Choosing a city loads its towns, and choosing a town loads its districts.
        waitFor { items(R.id.select_town_spinner).contains("Kadıköy") }
        saveArea()
        assertEquals(main.getString(R.string.select_town), ShadowToast.getTextOfLatestToast())
        choose(R.id.select_town_spinner, "Kadıköy")
        waitFor { items(R.id.select_district_spinner).contains("Moda") }
        saveArea()
        assertEquals(main.getString(R.string.select_district), ShadowToast.getTextOfLatestToast())
        choose(R.id.select_district_spinner, "Moda")
        saveArea()
        // A full area opens the time slots, and the home shows the area as city, town and district
        // joined with commas.
        waitFor { timeSlotsOpened() && viewWithText("İstanbul, Kadıköy, Moda") != null }
        // The preferences keep the codes of the chosen entries, not their names.
        assertEquals(listOf("34", "3401", "340101"), ShopperPreferences.run { listOf(selectedCityCode, selectedTownCode, selectedDistrictCode) })
    }

    @Test
    fun theChosenDeliveryTimeSlotIsKeptAndShownOnTheHome() {
        openDeliveryArea()
        choose(R.id.select_city_spinner, "Ankara")
        choose(R.id.select_town_spinner, "Çankaya")
        choose(R.id.select_district_spinner, "Kızılay")
        saveArea()
        waitFor { timeSlotsOpened() && viewWithText("12:00 - 15:00 (Available)") != null }
        // The slot's date is taken from whichever text on screen has the two digits, two digits,
        // four digits dotted form, so the test does not depend on today's date.
        val day = texts().first { it.matches(Regex("\\d\\d\\.\\d\\d\\.\\d{4}")) }
        clickRow("12:00 - 15:00 (Available)")
        viewWithText(main.getString(R.string.ok))!!.performClick()
        // After OK the slot screen closes and the home shows that date with the slot's time range,
        // without the availability note.
        waitFor { !timeSlotsOpened() && viewWithText("$day 12:00 - 15:00") != null }
        assertEquals(2, ShopperPreferences.deliveryTimeOperationId)
    }
}
