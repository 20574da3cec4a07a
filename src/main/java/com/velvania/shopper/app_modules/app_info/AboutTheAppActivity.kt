/*
 * Builds the content in code: the inflated layout gets one text view per string, the description
 * first and then the version, each in the app font.
 */
package com.velvania.shopper.app_modules.app_info

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.velvania.mado.R
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.model.AboutAppItem

/**
 * Shows the app's version and description.
 */
class AboutTheAppActivity : SimpleActionBarBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomActionBar(getString(R.string.about_the_app))

        val item = AboutAppItem()
        // Inflated without a parent because it is handed to addContentView afterwards.
        val layout = LayoutInflater.from(this).inflate(R.layout.activity_about_the_app, null) as LinearLayout
        for (text in listOf(item.app_desc, item.app_version)) {
            val textView = TextView(this)
            textView.text = text
            textView.typeface = AppFonts.getTypeface()
            // Padding is in raw pixels: 32 left and right, 16 top and bottom.
            textView.setPadding(32, 16, 32, 16)
            layout.addView(textView)
        }
        addContentView(layout)
    }
}
