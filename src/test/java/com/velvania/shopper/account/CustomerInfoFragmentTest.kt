/*
 * Shows the registration form of CustomerInfoFragment in a bare AppCompatActivity and taps its
 * only MaterialButton three times, fixing one field between taps. It checks that each bad field
 * gets its error text through EditText.error.
 */
package com.velvania.shopper.account

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.velvania.mado.R
import com.velvania.shopper.model.enum_.CustomerInformationScreenType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomerInfoFragmentTest {

    /**
     * Depth-first, keeping leaves only: a ViewGroup gives its children's leaves and never itself,
     * so the views come out in layout order.
     */
    private fun views(view: View): List<View> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    @Test
    fun registeringNeedsANameAValidEmailAndALongEnoughPassword() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CustomerInfoFragment.CustomerInformationScreen.newInstance(CustomerInformationScreenType.CustomerRegister, 1)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val all = views(fragment.requireView())
        // The first, third and fifth EditText are taken as name, e-mail and password; with fewer
        // than five EditTexts this line throws IndexOutOfBoundsException.
        val (name, _, email, _, password) = all.filterIsInstance<EditText>()
        val register = all.filterIsInstance<MaterialButton>().single()

        register.performClick()
        assertEquals(activity.getString(R.string.error_field_required), name.error)

        name.setText("Ada")
        email.setText("ada-at-example")
        register.performClick()
        assertEquals(activity.getString(R.string.error_invalid_email), email.error)

        email.setText("ada@example.com")
        password.setText("12345")
        register.performClick()
        assertEquals(activity.getString(R.string.error_invalid_password), password.error)
    }
}
