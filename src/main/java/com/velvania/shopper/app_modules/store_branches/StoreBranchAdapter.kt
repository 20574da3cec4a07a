/*
 * Keeps two lists: allStores holds everything given, and shownStores holds what is bound and
 * counted. filter rebuilds shownStores from allStores and redraws the whole list, while updateList
 * swaps allStores and reruns the last filter, so a new list arrives already filtered. Until filter
 * first runs, every store is shown.
 */
package com.velvania.shopper.app_modules.store_branches

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvania.mado.R
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.model.OurStoresItem

/**
 * The store list: name and address of each store in the order given. filter keeps the stores
 * whose name, address, district or city contains the search text, ignoring case; updateList
 * replaces the stores and keeps the search text.
 */
class StoreBranchAdapter(stores: List<OurStoresItem.DataBean>) :
    RecyclerView.Adapter<StoreBranchAdapter.StoreViewHolder>() {

    private var allStores: List<OurStoresItem.DataBean> = stores
    private var shownStores: List<OurStoresItem.DataBean> = stores
    private var query = ""
    /**
     * Read at tap time, so a listener set after binding still receives taps; while it is null,
     * taps are ignored.
     */
    private var listener: OurStoresActivity.OnStoreClickListener? = null

    fun setOnStoreClickListener(listener: OurStoresActivity.OnStoreClickListener) {
        this.listener = listener
    }

    fun filter(query: String) {
        this.query = query
        // A null field never matches; the others match by substring ignoring case, so "ank" finds
        // city "Ankara".
        shownStores = allStores.filter { store ->
            listOf(store.branchOfficeName, store.address, store.district, store.city).any { it?.contains(query, true) == true }
        }
        notifyDataSetChanged()
    }

    fun updateList(stores: List<OurStoresItem.DataBean>) {
        allStores = stores
        filter(query)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_store_branch, parent, false)
        return StoreViewHolder(view)
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val store = shownStores[position]
        holder.nameText.text = store.branchOfficeName
        // Null parts are dropped before joining: address "A", district null and city "C" give "A
        // C".
        holder.addressText.text = listOfNotNull(store.address, store.district, store.city).joinToString(" ")
        holder.itemView.setOnClickListener { listener?.onStoreClick(store) }
    }

    override fun getItemCount() = shownStores.size

    class StoreViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameText: TextView = v.findViewById(R.id.store_name)
        val addressText: TextView = v.findViewById(R.id.store_address)

        /**
         * Fonts are set once per holder, not on each bind, since they never depend on the store.
         */
        init {
            nameText.typeface = AppFonts.getSemiBold()
            addressText.typeface = AppFonts.getTypeface()
        }
    }
}
