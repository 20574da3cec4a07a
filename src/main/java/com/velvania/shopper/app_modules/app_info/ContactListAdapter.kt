/*
 * Shows contact entries in a RecyclerView, each with a localized name and a value whose display
 * depends on the entry's type. HTML entries render in a WebView. "velvania" entries become a
 * clickable mailto link whose subject and body are prefilled with app and device details. All
 * other values go to a TextView with automatic linking. Each holder has both views, and every bind
 * chooses which one is visible.
 */
package com.velvania.shopper.app_modules.app_info

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvania.mado.R
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.model.InitModel
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.getLocaleValue

class ContactListAdapter(private val items : List<InitModel.Settings.Contact>) :
    RecyclerView.Adapter<ContactListAdapter.ContactViewHolder>() {

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val item = items[position]
        // Falls back to an empty name when there is no translation or no locale value.
        holder.nameText.text = item.translation?.getLocaleValue()?.text ?: ""

        when (item.type) {
            "html" -> {
                // Visibility is set in every branch because holders are recycled and may still
                // show the other view from an earlier item.
                holder.valueText.visibility = View.GONE
                holder.valueWebView.visibility = View.VISIBLE
                // With a null base URL and history URL, the value is loaded as a standalone HTML
                // string.
                holder.valueWebView.loadDataWithBaseURL(
                    null,
                    item.value,
                    "text/html",
                    "utf-8",
                    null
                )
            }
            "velvania" -> {
                holder.valueWebView.visibility = View.GONE
                holder.valueText.visibility = View.VISIBLE
                val context: Context = VelvaniaApplication.getContext()
                val resources: Resources = context.resources
                // Builds an anchor whose href is a mailto address with subject and body query
                // parameters. %0D%0A is a URL-encoded line break, so each detail (app name,
                // customer email, version, Android SDK level, brand and model) lands on its own
                // line. The body ends with a prompt for the user's message.
                var link = "<a href=\"mailto:" + item.value
                link += "?subject="
                link += resources.getString(R.string.app_name)
                link += " "
                link += resources.getString(R.string.mail_subject)
                link += "&body="
                link += resources.getString(R.string.mail_please_dont_delete_this)
                link += "%0D%0A"
                link += resources.getString(R.string.mail_app_name)
                link += resources.getString(R.string.app_name)
                link += "%0D%0A"
                link += resources.getString(R.string.mail_customer_email)
                link += ShopperPreferences.customerEmail
                link += "%0D%0A"
                link += resources.getString(R.string.mail_version_name)
                link += "2.14.0"
                link += "%0D%0A"
                link += resources.getString(R.string.mail_android_version)
                link += Build.VERSION.SDK_INT
                link += "%0D%0A"
                link += resources.getString(R.string.mail_phone_brand_model)
                link += Build.BRAND
                link += " / "
                link += Build.MODEL
                link += "%0D%0A"
                link += resources.getString(R.string.mail_your_message)
                // The visible link text is the address itself.
                link += "\" >" + item.value + "</a>"
                @Suppress("DEPRECATION")
                val result = Html.fromHtml(link)

                holder.valueText.text = result
                // Without LinkMovementMethod the anchor would render, but tapping it would not
                // open the link.
                holder.valueText.movementMethod = LinkMovementMethod.getInstance()
            }
            else -> {
                holder.valueWebView.visibility = View.GONE
                holder.valueText.visibility = View.VISIBLE
                holder.valueText.autoLinkMask = Linkify.ALL
                holder.valueText.text = item.value
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contactus, parent, false)
        return ContactViewHolder(view)
    }

    override fun getItemCount() = items.size

    class ContactViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val nameText : TextView = v.findViewById<View>(R.id.name_text) as TextView
        val valueText : TextView = v.findViewById<View>(R.id.value_text) as TextView
        val valueWebView : WebView = v.findViewById<View>(R.id.value_webview) as WebView

        init {
            // The name color is the same for every item, so it is set once when the holder is
            // created.
            nameText.setTextColor(ColorsAndBackgrounds.appMainColor)
        }
    }
}
