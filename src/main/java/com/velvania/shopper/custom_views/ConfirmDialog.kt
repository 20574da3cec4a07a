/*
 * Builds a small confirmation dialog in code and lets callers fill it through many equivalent
 * setters. The init block assembles a vertical layout of title, message and a right-aligned button
 * row, then wires both buttons to optional listeners held in two fields. Every alias method
 * forwards to one of six setters, so each text or listener is stored in a single place and the
 * last call wins.
 */
package com.velvania.shopper.custom_views

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A dialog with a title, a message and one button, or two when a negative text is set. A button
 * with a listener leaves dismissing to it; one without closes the dialog.
 */
class ConfirmDialog(ctx: Context?) : Dialog(ctx!!) {

    fun interface OnButtonClickListener {
        fun onButtonClick()
    }

    /**
     * typeface here is the TextView's own current face, so the title keeps the default family and
     * only turns bold; textSize is in sp.
     */
    private val titleView = TextView(context).apply { setTypeface(typeface, Typeface.BOLD); textSize = 18f }
    private val messageView = TextView(context).apply { setPadding(0, 24, 0, 24) }
    /**
     * Hidden until setNegativeText is called, which gives the one-button form.
     */
    private val negativeButton = Button(context).apply { visibility = View.GONE }
    private val positiveButton = Button(context).apply { setText(android.R.string.ok) }
    private var positiveListener: OnButtonClickListener? = null
    private var negativeListener: OnButtonClickListener? = null

    init {
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val buttons = LinearLayout(context).apply {
            gravity = Gravity.END
            // Negative is added first, so when both show it sits before the positive button, to
            // its left in left-to-right layouts.
            addView(negativeButton)
            addView(positiveButton)
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 24)
            addView(titleView)
            addView(messageView)
            addView(buttons)
        })
        // onButtonClick returns Unit, which is never null, so the elvis branch dismisses only when
        // no listener is set.
        positiveButton.setOnClickListener { positiveListener?.onButtonClick() ?: dismiss() }
        negativeButton.setOnClickListener { negativeListener?.onButtonClick() ?: dismiss() }
    }

    /**
     * This String overload is the one that fills titleView; a CharSequence or resource id still
     * resolves to Dialog.setTitle, which sets the window title that FEATURE_NO_TITLE hides.
     */
    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitleText(title: String) = setTitle(title)
    fun setHeader(title: String) = setTitle(title)
    fun setDialogTitle(title: String) = setTitle(title)
    fun title(title: String) = setTitle(title)

    fun setMessage(message: String) {
        messageView.text = message
    }

    fun setMessageText(message: String) = setMessage(message)
    fun message(message: String) = setMessage(message)

    fun setPositiveText(text: String) {
        positiveButton.text = text
    }

    fun setPositiveButtonText(text: String) = setPositiveText(text)
    fun setPositiveButton(text: String) = setPositiveText(text)
    fun setButtonText(text: String) = setPositiveText(text)
    fun btnTitle(text: String) = setPositiveText(text)

    fun setNegativeText(text: String) {
        negativeButton.text = text
        negativeButton.visibility = View.VISIBLE
    }

    fun setNegativeButtonText(text: String) = setNegativeText(text)
    fun setNegativeButton(text: String) = setNegativeText(text)

    fun setOnPositiveClickListener(listener: OnButtonClickListener) {
        positiveListener = listener
    }

    fun setPositiveButtonListener(listener: OnButtonClickListener) = setOnPositiveClickListener(listener)
    fun setOnPositiveButtonClickListener(listener: OnButtonClickListener) = setOnPositiveClickListener(listener)
    fun setPositiveClickListener(listener: OnButtonClickListener) = setOnPositiveClickListener(listener)
    fun setPositiveListener(listener: OnButtonClickListener) = setOnPositiveClickListener(listener)
    fun setOnPositiveClick(listener: OnButtonClickListener) = setOnPositiveClickListener(listener)
    fun setPositiveAction(listener: OnButtonClickListener) = setOnPositiveClickListener(listener)
    /**
     * Despite its neutral name this sets the positive listener.
     */
    fun setOnButtonClickListener(listener: OnButtonClickListener) = setOnPositiveClickListener(listener)

    fun setOnNegativeClickListener(listener: OnButtonClickListener) {
        negativeListener = listener
    }

    fun setNegativeButtonListener(listener: OnButtonClickListener) = setOnNegativeClickListener(listener)
    fun setOnNegativeButtonClickListener(listener: OnButtonClickListener) = setOnNegativeClickListener(listener)
    fun setNegativeClickListener(listener: OnButtonClickListener) = setOnNegativeClickListener(listener)
    fun setNegativeListener(listener: OnButtonClickListener) = setOnNegativeClickListener(listener)
    fun setOnNegativeClick(listener: OnButtonClickListener) = setOnNegativeClickListener(listener)
    fun setNegativeAction(listener: OnButtonClickListener) = setOnNegativeClickListener(listener)
}
