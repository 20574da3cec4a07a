/*
 * An EditText that accepts unsigned decimal numbers.
 */
package com.velvania.shopper.custom_views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** An input of an amount of money: digits with a decimal point. */
class CurrencyEdittext(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    init {
        // Runs after attrs are applied, so it overrides an XML inputType; without the signed flag
        // no minus sign is offered.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }
}
