/*
 * Shows the same option entries as a vertical text list, with each row styled by an arrow icon and
 * theme colours. Taps behave as in the balloon adapter: the option's type list is normalised, an
 * analytics event is logged with the "liste" source label, and the result is handed to the
 * typeArrParser callback. Rows keep their inflated layout size. Styling happens once per
 * ListHolder, and binding only sets the title and the click listener.
 */
package com.velvania.shopper.app_modules.showcase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velvania.mado.R
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.analytics.Analytics as AnalyticsTracker
import com.velvania.shopper.analytics.Analytics.TrackingEvent
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.model.TypeItem
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds

class ShowcaseListAdapter constructor(
        items: ArrayList<IndexItem.OptionsBean>,
        val typeArrParser : (MutableList<TypeItem>, String, String) -> Unit) :
        RecyclerView.Adapter<ShowcaseListAdapter.ListHolder>() {

    /**
     * The adapter holds the caller's list by reference because init assigns it without copying, so
     * later changes the caller makes are seen without a copy being made.
     */
    private var options = ArrayList<IndexItem.OptionsBean>()

    init {
        options = items
    }

    override fun onBindViewHolder(holder: ListHolder, position: Int) {
        holder.titleView.text = options[position].name
        holder.itemView.setOnClickListener {
            // A null or empty type_arr falls back to a single TypeItem made from type and type_id.
            // For an empty but non-null list, that item is added to the option's own list.
            var typeArr = options[position].type_arr
            if (typeArr == null)
                typeArr = arrayListOf()

            if (typeArr.isEmpty())
                typeArr.add( TypeItem(options[position].type, options[position].type_id) )

            // "liste" marks the event as a tap on a list row, unlike the balloon adapter's label.
            AnalyticsTracker.track(
                    TrackingEvent(
                            options[position].name,
                            options[position].type_id,
                            options[position].type,
                            "liste"))
            typeArrParser( typeArr, ShowcaseLinkSource.value(), options[position].name )
        }
    }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ListHolder {

        val item = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_showcase_list, parent, false)
        // No layout params are replaced here, so the row keeps the size set in its layout file.
        return ListHolder(item)
    }

    inner class ListHolder constructor(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = v.findViewById(R.id.title)
        private val arrowIcon: ImageView = v.findViewById(R.id.arrow_icon)
        private val container: RelativeLayout = v.findViewById(R.id.container)

        /**
         * The arrow tint, title colour and row background are set once when the holder is created,
         * because they do not depend on the bound option.
         */
        init {
            titleView.typeface = AppFonts.listTypeface()
            arrowIcon.setColorFilter( ColorsAndBackgrounds.indexListTextColor )
            titleView.setTextColor( ColorsAndBackgrounds.indexListTextColor )
            container.setBackgroundColor( ColorsAndBackgrounds.indexListBackgroundColor )
        }
    }

}
