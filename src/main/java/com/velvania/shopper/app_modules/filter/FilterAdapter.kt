/*
 * Binds each FilterItem to a filter list row: a bold title built from the item name, and a summary
 * of its chosen children in the app main colour. The category filter summarises the one child that
 * FilterChildSelector finds. Other filters join the names of all their selected children. The
 * stock filter shows a checkbox in place of the summary text.
 */
package com.velvania.shopper.app_modules.filter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvania.mado.R
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.model.FilterItem
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.toBooleanVelvaNia
import java.util.Locale

class FilterAdapter(private val items: List<FilterItem>) : BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_filter_list, items) {
    override fun convert(holder: BaseViewHolder?, item: FilterItem?) {
        val titleTextView = holder?.getView<TextView>(R.id.title_text_view)
        val contentTextView = holder?.getView<TextView>(R.id.content_text_view)
        val checkBox = holder?.getView<CheckBox>(R.id.check_box)

        titleTextView?.typeface = AppFonts.boldFont()
        contentTextView?.typeface = AppFonts.regularFont()
        contentTextView?.setTextColor(ColorsAndBackgrounds.appMainColor)

        val lineView = holder?.getView<View>(R.id.line)
        // The first row has no divider. Rows are matched by id, so any item that shares the first
        // item's id also loses its line.
        lineView?.visibility = if (item?.id == items.first().id) View.GONE else View.VISIBLE

        var childContentText = ""

        // The name is lowercased and then capitalized, so "SIZE" becomes "Size".
        titleTextView?.apply {
            //Title
            text = item?.name?.lowercase(Locale.getDefault())?.capitalize() ?: ""
        }

        if (item?.id == "category") {
            val foundChild = FilterChildSelector.findSelectedItem(item.list ?: ArrayList())
            foundChild?.let {
                childContentText = it.name ?: ""
            }
        } else {
            // If children Red and Blue are selected and Green is not, the result is "Red, Blue".
            // If no child is selected, the result is an empty string.
            childContentText = item?.list?.filter { it?.selected.toBooleanVelvaNia() }?.map { it?.name }?.joinToString(", ")
                    ?: ""
        }

        if (item?.id == "stock") {
            checkBox?.visibility = View.VISIBLE
            contentTextView?.visibility = View.GONE
            checkBox?.apply {
                // The box is checked only when the first child whose selected is "1" also has id
                // "1". With no selected child it stays unchecked.
                isChecked = item?.list?.firstOrNull { it?.selected == "1" }?.id == "1"
            }
        } else {
            checkBox?.visibility = View.GONE
            contentTextView?.visibility = View.VISIBLE
            contentTextView?.text = childContentText
        }
    }
}
