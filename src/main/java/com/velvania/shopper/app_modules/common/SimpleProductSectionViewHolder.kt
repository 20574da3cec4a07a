/*
 * Binds one product section: an optional localized header and a horizontal RecyclerView listing
 * the section's options through SimpleProductListAdapter. Title styling is set once in init, while
 * bind builds a fresh adapter and layout manager on every call. A recycled holder therefore never
 * shows the previous section's products.
 */
package com.velvania.shopper.app_modules.common

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvania.mado.R
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.model.CommonPageItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.util.getLocaleValueWithDefault

class SimpleProductSectionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    private val titleView : TextView = v.findViewById(R.id.title)
    private val recyclerView : RecyclerView = v.findViewById(R.id.recyclerview)
    init {
        titleView.typeface = AppFonts.getDefaultTypeface()
        titleView.setTextColor(Color.BLACK)
        titleView.gravity = Gravity.START
    }

    fun bind(baseItem: CommonPageItem, onItemClick: (ProductItem) -> Unit) {
        // options must really be an ArrayList of ProductItem; any other content makes this cast
        // throw.
        val options = baseItem.options as ArrayList<ProductItem>
        // Both branches set visibility, so a recycled holder never keeps the header state of the
        // section it showed before.
        if (baseItem.is_header_visible) {
            titleView.visibility = View.VISIBLE
            titleView.text = baseItem.header?.getLocaleValueWithDefault()
        }
        else {
            titleView.visibility = View.GONE
        }
        val column = baseItem.column
        val adapter = SimpleProductListAdapter(options, onItemClick, column, true)
        val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter  = adapter
    }
}
