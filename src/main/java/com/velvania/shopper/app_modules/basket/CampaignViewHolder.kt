/*
 * Binds a basket row made of an optional header and a nested list of campaigns. The constructor
 * looks up the views and styles the title once per holder. Each `bindItem` call builds a new
 * `CampaignAdapter` over the given list, attaches it with a linear layout manager, and passes the
 * campaign listener to that adapter.
 */
package com.velvania.shopper.app_modules.basket

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvania.mado.R
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.model.CommonPageItem
import com.velvania.shopper.model.response.GetCartResponseItem
import com.velvania.shopper.util.getLocaleValueWithDefault

class CampaignViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    private val titleView: TextView
    private val recyclerView: RecyclerView
    val campaignContainer: LinearLayout

    /**
     * View lookup and title styling (font, black text, start gravity) happen once here, so later
     * binds only change the title's visibility and text.
     */
    init {
        titleView = itemView.findViewById(R.id.title)
        recyclerView = itemView.findViewById(R.id.recyclerview)
        campaignContainer = itemView.findViewById(R.id.item_campaign_container_recyclerview)

        titleView.typeface = AppFonts.getTypeface()
        titleView.setTextColor(Color.BLACK)
        titleView.gravity = Gravity.START
    }


    fun bindItem(baseItem: CommonPageItem, holder: RecyclerView.ViewHolder, list: List<GetCartResponseItem.DataBean.CampaignListBean>?,
                 listener: BasketAdapter.CampaignSelectListener?) {
        // Precondition: the `holder` argument must be a `CampaignViewHolder`, or this cast throws
        // `ClassCastException`. All updates below go to that holder, not to the receiver.
        val campaignHolder = holder as CampaignViewHolder
        // A new adapter is created on every bind. A null list is handed to it unchanged.
        val adapter = CampaignAdapter(list)
        campaignHolder.recyclerView.setHasFixedSize(true)
        campaignHolder.recyclerView.layoutManager = LinearLayoutManager(campaignHolder.recyclerView.context)

        if (baseItem.is_header_visible()) {
            campaignHolder.titleView.visibility = View.VISIBLE
            campaignHolder.titleView.text = baseItem.header?.getLocaleValueWithDefault()
        } else
            campaignHolder.titleView.visibility = View.GONE

        // With nested scrolling off, the inner list does not scroll on its own inside the
        // scrolling basket list.
        campaignHolder.recyclerView.isNestedScrollingEnabled = false
        campaignHolder.recyclerView.adapter = adapter
        // The listener is set after the adapter is attached. A null listener is passed through as
        // is.
        adapter.setCampaignListener(listener)
    }
}
