/*
 * Binds each filter child to a row showing its name, optionally followed by its count. A selected
 * child gets a check mark and main-colour text; otherwise the text is grey and the check mark is
 * hidden.
 */
package com.velvania.shopper.app_modules.filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvania.mado.R
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.model.FilterItem
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.toBooleanVelvaNia
import java.util.Locale

class FilterDetailAdapter(private val items: List<FilterItem.FilterChildItem?>) : BaseQuickAdapter<FilterItem.FilterChildItem?, BaseViewHolder>(R.layout.item_filter_detail, items) {
    /**
     * Read once when the adapter is built, so a later change to the preference appears only in a
     * new adapter.
     */
    private val showCount: Boolean = ShopperPreferences.isActiveFilterCount
    override fun convert(holder: BaseViewHolder?, item: FilterItem.FilterChildItem?) {
        val textView = holder?.getView<TextView>(R.id.text_view)
        val checkImageView = holder?.getView<ImageView>(R.id.check_image_view)

        val selected = item?.selected.toBooleanVelvaNia()
        textView?.typeface = AppFonts.regularFont()

        if (selected) {
            checkImageView?.visibility = View.VISIBLE
            checkImageView?.setColorFilter(ColorsAndBackgrounds.appMainColor)
            textView?.setTextColor(ColorsAndBackgrounds.appMainColor)
        } else {
            textView?.setTextColor(ContextCompat.getColor(mContext, R.color.md_grey_600))
            checkImageView?.visibility = View.GONE
        }
        // The count is added only when it is above zero and showCount is on. For example, name
        // "RED" with count 3 becomes "Red (3)", and with count 0 or null it is just "Red".
        textView?.text = "${item?.name ?: ""}${if (item?.count ?: 0 > 0 && showCount) " (${item?.count})" else ""}".lowercase(Locale.getDefault()).capitalize()

        // Hides the divider on the last row by comparing the holder's position with the list's
        // last index.
        holder?.setVisible(R.id.line, holder.adapterPosition != items.size - 1)
    }
}
