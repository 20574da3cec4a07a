/*
 * Shows a list of option entries as round-image "balloon" cells in a horizontal RecyclerView. Each
 * tap reports the option to analytics and passes its type list to a caller-supplied callback.
 * onCreateViewHolder inflates each cell and sizes it from the screen width. The BalloonHolder init
 * sets the font and text colour once per holder. onBindViewHolder then fills in the title and
 * image and attaches a click listener, which reads the option again at click time.
 */
package com.velvania.shopper.app_modules.showcase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velvania.mado.R
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.analytics.Analytics as AnalyticsTracker
import com.velvania.shopper.analytics.Analytics.TrackingEvent
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.model.TypeItem
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.Toolkt

class ShowcaseBalloonAdapter constructor(
        private val options: List<IndexItem.OptionsBean>,
        val typeArrParser : (MutableList<TypeItem>, String, String) -> Unit) :
        RecyclerView.Adapter<ShowcaseBalloonAdapter.BalloonHolder>() {

    override fun onBindViewHolder(holder: ShowcaseBalloonAdapter.BalloonHolder, position: Int) {
        holder.titleView.text = options[position].name

        // The image address goes through Tool.encodeTurkishCharactersInUrl before Glide loads it
        // with a circle crop into the same view it is bound to.
        val url = Tool.encodeTurkishCharactersInUrl( options[position].image )
        Glide.with( holder.imageView )
                .load( url )
                .apply( com.bumptech.glide.request.RequestOptions.circleCropTransform() )
                .into( holder.imageView )

        holder.itemView.setOnClickListener {
            // If type_arr is null or empty, the callback gets a single TypeItem built from the
            // option's own type and type_id, so the list is never empty. When type_arr is non-null
            // but empty, the add writes into the option's own list, so later taps on that option
            // find it already filled.
            var typeArr = options[position].type_arr
            if (typeArr == null)
                typeArr = arrayListOf()

            if (typeArr.isEmpty())
                typeArr.add( TypeItem(options[position].type, options[position].type_id) )

            // The last argument, "katalog_balonu", is the source label that marks this event as
            // coming from a balloon cell.
            AnalyticsTracker.track(
                    TrackingEvent(
                            options[position].name,
                            options[position].type_id,
                            options[position].type,
                            "katalog_balonu"))
            typeArrParser( typeArr, ShowcaseLinkSource.value(), options[position].name )
        }
    }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowcaseBalloonAdapter.BalloonHolder {
        // For example, a screen width of 1080 gives 1080 / 4.5 = 240 per cell, so four and a half
        // cells are visible at once.
        val width = Toolkt.screenWidth
        val item = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_showcase_catalog_balloons, parent, false)
        // Each balloon takes the screen width divided by 4.5
        item.layoutParams = RelativeLayout.LayoutParams(
                (width / 4.5).toInt(),
                RelativeLayout.LayoutParams.MATCH_PARENT)
        return BalloonHolder(item)
    }

    inner class BalloonHolder constructor(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = v.findViewById(R.id.title)
        val imageView: ImageView = v.findViewById(R.id.image)

        /**
         * The font and colour are the same for every position, so they are set once here rather
         * than on each bind.
         */
        init {
            titleView.typeface = AppFonts.balloonTypeface()
            titleView.setTextColor(ColorsAndBackgrounds.indexBalloonTextColor)
        }
    }

}
