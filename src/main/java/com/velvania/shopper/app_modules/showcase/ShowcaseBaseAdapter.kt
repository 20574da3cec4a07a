/*
 * Shows a home page made of showcase sections, one row per IndexItem, each filled with a nested
 * list, grid or paged slider built from the item's options. getItemViewType turns the item's type
 * string into a number, onCreateViewHolder inflates the holder class for that number, and
 * onBindViewHolder casts the holder back to the same class to set titles, layout managers and
 * child adapters. The list passed in is held and changed in place by replaceItems. The slider's
 * auto-scroll Runnable sits in the companion object, so every instance shares it, and it is
 * created only while it is null.
 */
package com.velvania.shopper.app_modules.showcase

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.model.TypeItem
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.getDp
import org.jetbrains.anko.runOnUiThread

/**
 * Main showcase adapter. Changes look for every different style.
 */
class ShowcaseBaseAdapter(
    val list: ArrayList<IndexItem>,
    val typeArrParser: (List<TypeItem>?, shopId: String?, shopTitle: String?) -> Unit,
    private val deliveryAreaClicked: () -> Unit,
    private val selectDeliveryTimeClicked: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Log tag from the runtime class name, used by the Logger calls in binding, in the touch
     * listener and in CatalogViewHolder's init.
     */
    private val tag: String = javaClass.simpleName

    // View types: 1 vertical, 2 horizontal, 3 catalog, 4 list, 5 social media, 6 catalog balloons, 7 delivery area
    override fun getItemViewType(position: Int): Int {
        // A null or unknown type falls to 0, which onCreateViewHolder still inflates as a
        // CatalogViewHolder, but onBindViewHolder has no branch for it. "catalog" and
        // "last_viewed_products" share 3, so they get the same holder and binding.
        return when (list[position].type) {
            "vertical" -> 1
            "catalog" -> 3
            "last_viewed_products" -> 3
            "horizontal" -> 2
            "list" -> 4
            "socialmedia" -> 5
            "catalog_balloons" -> 6
            "delivery_area" -> 7
            else -> 0
        }
    }

    /**
     * Refills the ArrayList the adapter was built with instead of replacing the reference, so
     * callers holding it see the change. If newList is that same object, clear() empties it first
     * and the adapter ends up with no rows.
     */
    fun replaceItems(newList: ArrayList<IndexItem>) {
        list.clear()
        list.addAll(newList)
        // Every row is rebound, with no item-level change events.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Context of the inflated row, used below for layout managers, runOnUiThread and the
        // screen width.
        val context = holder.itemView.context

        // checks if application has a homepage separator
        if (AppSettings.homepageSeparatorThickness ?: 0 > 0) {
            // The separator thickness is added as bottom margin of the item
            val layoutParams: RecyclerView.LayoutParams =
                holder.itemView.layoutParams as RecyclerView.LayoutParams
            // The margin is only written when the thickness test passes, so a recycled holder
            // keeps whatever bottom margin it already had otherwise.
            layoutParams.bottomMargin = getDp(AppSettings.homepageSeparatorThickness ?: 0)
        }

        // The number here comes from getItemViewType for the holder's position, so each cast below
        // depends on onCreateViewHolder building the matching holder class. Type 0 has no branch
        // and gets only the margin.
        when (holder.itemViewType) {
            1 -> {
                // Finds current showcase item
                val item = list[position]
                // Number of columns of the item, 1 when it is not set
                val column: Int = if (item.column != 0) item.column else 1
                //Ratio, height of item, related to width.
                val ratio: Double = item.ratio
                // column falls back to 1 when item.column is 0, so the GridLayoutManager below
                // never gets zero spans. The size from Tool.getWidthHeightWithColumn is worked out
                // once per bind and passed to the child adapter.
                val verticalShowcaseAdapter =
                    VerticalShowcaseAdapter(
                        item.options as ArrayList<IndexItem.OptionsBean>,
                        Tool.getWidthHeightWithColumn(ratio, column),
                        typeArrParser
                    )
                (holder as VerticalViewHolder).apply {
                    // With the header visible, name must be non-null because of the !!. An empty
                    // name hides the title as well.
                    if (item.is_header_visible()) {
                        if (item.name!!.isNotEmpty()) {
                            title.visibility = View.VISIBLE
                            title.text = item.name
                        } else {
                            title.visibility = View.GONE
                        }
                    } else {
                        title.visibility = View.GONE
                    }
                    // Setting showcase adapters layout manager
                    val layoutManager = GridLayoutManager(context, column)
                    // Anko's runOnUiThread runs the block at once on the main thread, where
                    // binding normally happens, and posts it otherwise.
                    context.runOnUiThread {
                        recyclerView.layoutManager = layoutManager
                        recyclerView.adapter = verticalShowcaseAdapter
                    }
                }
            }

            2 -> {
                val item = list[position]

                val column: Int = if (item.column != 0) item.column else 1

                val ratio: Double = item.ratio

                // Options are split into pages of `column` items each. Null options become an
                // empty list, which gives zero pages and a hidden indicator.
                val viewPagerAdapter = BannerPagerAdapter(
                    item.options ?: arrayListOf(),
                    column,
                    ratio
                )

                (holder as ViewPagerViewHolder).apply {
                    if (item.is_header_visible()) {
                        if (item.name!!.isNotEmpty()) {
                            title.visibility = View.VISIBLE
                            title.text = item.name
                        } else {
                            title.visibility = View.GONE
                        }
                    } else {
                        title.visibility = View.GONE
                    }

                    // Image view size
                    val itemWidth = Tool.getWidthHeightWithColumn(column * ratio, 1)[0]
                    // Both values come from the same call with column * ratio and a single column,
                    // index 0 as width and 1 as height. Column 2 with ratio 0.5 passes 1.0, so the
                    // pager is sized for a whole page of items side by side.
                    val itemHeight = Tool.getWidthHeightWithColumn(column * ratio, 1)[1]
                    // Item layout params
                    val params =
                        FrameLayout.LayoutParams(itemWidth, itemHeight)
                    viewPager.layoutParams = params
                    viewPager.adapter = viewPagerAdapter

                    // Bound after the adapter is set so the indicator reads the pager's real page
                    // count.
                    pagerIndicator.setViewPager(viewPager)
                    // Dots appear only when there are two or more pages to move between.
                    pagerIndicator.visibility =
                        if ((viewPager.adapter?.count ?: 0) <= 1) View.GONE else View.VISIBLE

                    // The value is in seconds, since each delay below multiplies it by 1000 for
                    // postDelayed's milliseconds.
                    val slideTime = ShopperPreferences.slideTime

                    // Auto-scroll runs only for the slider at ShowcaseFragment.sliderIndex, and
                    // only when a slide time is set. A slide time of 0 turns it off.
                    if (slideTime != 0 && position == ShowcaseFragment.getSliderIndex()) {
                        // Since timer is shared by all instances, only the first bind at the
                        // slider index creates and starts it and attaches the touch listener.
                        // Later rebinds, even with a new holder, skip this block, and the kept
                        // Runnable still moves the viewPager it captured.
                        if (timer == null) {
                            // Create Task
                            timer = Runnable {
                                // Moves the slider to the next page and schedules the next move
                                val pageCount = viewPager.adapter?.count ?: 0
                                // The modulo wraps from the last page to the first: with 3 pages,
                                // page 2 goes to 0. The pageCount check avoids a modulo by zero.
                                if (pageCount > 0) {
                                    viewPager.currentItem = (viewPager.currentItem + 1) % pageCount
                                }
                                // The Runnable posts itself again after every move, making a loop
                                // that lasts until removeCallbacks clears it or the handler is
                                // null. Reading slideTime on each tick lets a changed value apply
                                // from the next move, and null gives a delay of 0.
                                ShowcaseFragment.getHandler()?.postDelayed(
                                    timer,
                                    (ShopperPreferences.slideTime ?: 0) * 1000L
                                )
                            }

                            // Start Task
                            ShowcaseFragment.getHandler()!!.postDelayed(
                                timer,
                                (ShopperPreferences.slideTime!! * 1000).toLong()
                            )

                            // Used for reseting timer in case of touch events.
                            // Timer will be removed as long as there is users motion on screen,
                            // and will be recreated only after user left screen
                            viewPager.setOnTouchListener { _, event ->
                                when (event.action) {
                                    // Removing before posting keeps only one pending copy, so the
                                    // full interval restarts from the moment the finger lifts.
                                    MotionEvent.ACTION_UP -> {
                                        Logger.d(tag, "Restart Timer")
                                        ShowcaseFragment.getHandler()!!.removeCallbacks(timer)
                                        ShowcaseFragment.getHandler()!!.postDelayed(
                                            timer,
                                            (ShopperPreferences.slideTime!! * 1000).toLong()
                                        )
                                    }

                                    // While the finger drags, the pending move is cancelled so the
                                    // slider cannot jump mid-swipe. A tap with no move only
                                    // reaches ACTION_UP, which restarts the wait.
                                    MotionEvent.ACTION_MOVE -> {
                                        ShowcaseFragment.getHandler()!!.removeCallbacks(timer)
                                        Logger.d(tag, "Removed Timer")
                                    }
                                }
                                // Returning false leaves the event unconsumed, so the ViewPager
                                // still handles swipes itself.
                                false
                            }
                        }
                    }
                }
            }

            3 -> {
                (holder as CatalogViewHolder).apply {
                    // The && short-circuits, so name!! is evaluated only when the header is
                    // visible.
                    if (list[position].is_header_visible() && list[position].name!!.isNotEmpty()) {
                        context.runOnUiThread { title.visibility = View.VISIBLE; title.text = list[position].name }
                    } else {
                        // If empty category title hide
                        context.runOnUiThread { title.visibility = View.GONE }
                    }
                    // The horizontal LinearLayoutManager was set once in CatalogViewHolder's init,
                    // so only the adapter is swapped here. The column count goes to ProductAdapter
                    // instead of a grid.
                    context.runOnUiThread {
                        // Finds the number of columns passed to the catalog adapter
                        val column: Int = if (list[position].column != 0) list[position].column else 1
                        val catalogAdapter =
                            ProductAdapter(
                                list[position].options as ArrayList<IndexItem.OptionsBean>,
                                column,
                                context
                            )
                        recyclerView.adapter = catalogAdapter
                    }
                }
            }

            4 -> {
                val item = list[position]

                val column: Int = if (item.column != 0) item.column else 1

                // ShowcaseListAdapter gets no column count. The columns come only from the
                // GridLayoutManager built below.
                val listAdapter =
                    ShowcaseListAdapter(
                        item.options as ArrayList<IndexItem.OptionsBean>,
                        typeArrParser
                    )

                (holder as ListViewHolder).apply {
                    if (item.is_header_visible()) {
                        if (item.name!!.isNotEmpty()) {
                            title.visibility = View.VISIBLE
                            title.text = item.name
                        } else {
                            title.visibility = View.GONE
                        }
                    } else {
                        title.visibility = View.GONE
                    }

                    val layoutManager = GridLayoutManager(context, column)
                    context.runOnUiThread {
                        recyclerView.layoutManager = layoutManager
                        recyclerView.adapter = listAdapter
                    }
                }
            }

            5 -> {
                // Adapter of the social media icons
                val socialMediaAdapter =
                    SocialMediaAdapter(list[position].options)
                (holder as SocialMediaViewHolder).apply {
                    // The item name is shown as title when it is set and the header is visible
                    if (list[position].name?.isNotEmpty() == true && list[position].is_header_visible()) {
                        title.visibility = View.VISIBLE
                        title.text = list[position].name
                    } else {
                        title.visibility = View.GONE
                    }

                    val layoutManager =
                        object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                            // Spreads the icons evenly over the screen width
                            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                                // RecyclerView calls checkLayoutParams for each child's params,
                                // and this override first sets the width to screen width divided
                                // by itemCount. For 1080 px and 4 icons each gets 270 px. The
                                // integer division may leave a few pixels unused, and the guard
                                // avoids dividing by zero.
                                if (itemCount > 0) {
                                    lp?.width = context.resources.displayMetrics.widthPixels / itemCount
                                }
                                return super.checkLayoutParams(lp)
                            }
                        }

                    // Sets adapter and layout manager for Recyclerview of Social Media Icons
                    context.runOnUiThread {
                        recyclerView.layoutManager = layoutManager
                        recyclerView.adapter = socialMediaAdapter
                    }
                }
            }

            6 -> {
                (holder as CatalogBalloonsViewHolder).apply {
                    val fetchedItem = list[position]
                    // The ?. with == true treats a null name like an empty one and hides the
                    // title, unlike types 1 to 4, which use !!.
                    if (fetchedItem.name?.isNotEmpty() == true && fetchedItem.is_header_visible()) {
                        title.visibility = View.VISIBLE
                        title.text = fetchedItem.name
                    } else {
                        title.visibility = View.GONE
                    }
                    val catalogAdapter =
                        ShowcaseBalloonAdapter(fetchedItem.options ?: arrayListOf(), typeArrParser)

                    // A new horizontal LinearLayoutManager replaces the holder's previous one on
                    // every bind.
                    val layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    context.runOnUiThread {
                        recyclerView.layoutManager = layoutManager
                        recyclerView.adapter = catalogAdapter
                    }
                }
            }

            7 -> {
                val item = list[position]
                (holder as DeliveryAreaViewHolder).apply {
                    // The item's name field holds the address text, and name2 below holds the
                    // chosen delivery time.
                    addressBody.text = item.name
                    // Listeners are set again on every bind, replacing the ones set for any
                    // earlier item in this holder.
                    locationCard.setOnClickListener {
                        Logger.d(tag, "Delivery Area clicked")
                        deliveryAreaClicked.invoke()
                    }

                    // The time card and its listener are set up only when
                    // AppConfig.instance.isTablet() returns true. Otherwise the card is hidden and
                    // its old listener stays attached.
                    if (AppConfig.instance.isTablet()) {
                        // time selection card is shown and reports its clicks
                        timeCard.visibility = View.VISIBLE
                        timeCard.setOnClickListener {
                            Logger.d(tag, "select delivery time cardview clicked")
                            selectDeliveryTimeClicked.invoke()
                        }
                        // selected delivery time
                        timeTitle.text = item.name2
                        timeTitle.requestLayout()
                    } else {
                        timeCard.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Types 1, 3, 4, 5, 6 and the fallback inflate the same item_showcase_base_recyclerview
     * layout, so those holders differ only in the views they look up and the styling done in their
     * init blocks.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Uses for every adapter unique view holders.
        return when (viewType) {
            2 -> {
                val v2 = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_showcase_base_viewpager, viewGroup, false)
                ViewPagerViewHolder(v2)
            }

            1 -> {
                val v1 = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false)
                VerticalViewHolder(v1)
            }

            3 -> {
                val v3 = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false)
                CatalogViewHolder(v3)
            }

            4 -> {
                val v4 = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false)
                ListViewHolder(v4)
            }

            5 -> {
                val v5 = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false)
                SocialMediaViewHolder(v5)
            }

            6 -> {
                val v6 = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false)
                CatalogBalloonsViewHolder(v6)
            }

            7 -> {
                val v7 = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_showcase_delivery_area, viewGroup, false)
                DeliveryAreaViewHolder(v7)
            }

            else -> {
                // Type 0 rows get a CatalogViewHolder but are not bound, so they keep whatever
                // views the layout has by default.
                val v = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false)
                CatalogViewHolder(v)
            }
        }
    }

    /**
     * The row count is the size of the shared list that replaceItems refills.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Nothing in this class sets timer back to null, so once made it outlives the adapter that
     * created it.
     */
    companion object {

        // Auto scroll task of the banner slider
        var timer: Runnable? = null
    }

    // all view holders
    private inner class DeliveryAreaViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Only styled in init. No bind step writes text to it, so it keeps its layout text.
         */
        private val addressTitle: TextView
        val addressBody: TextView
        val locationCard: CardView
        val timeCard: CardView
        val timeTitle: TextView

        /**
         * The typefaces are set once per holder, not on each bind.
         */
        init {
            // wiring up all views in layout
            addressTitle = v.findViewById(R.id.address_title)
            addressBody = v.findViewById(R.id.address_body)
            locationCard = v.findViewById(R.id.card_view_location)
            timeCard = v.findViewById(R.id.card_view_time)
            timeTitle = v.findViewById(R.id.time_title)
            // making sure that items name and body and its time are styled appropriately
            addressTitle.typeface = AppFonts.primaryFont
            addressBody.typeface = AppFonts.secondaryFont
            timeTitle.typeface = AppFonts.secondaryFont

        }
    }

    /**
     * For base type items style Horizontal Item ViewPager
     */
    private inner class BannerPagerAdapter(
        private val banner_list: List<IndexItem.OptionsBean>,
        private val columns: Int,
        private val ratio: Double
    ) :
        PagerAdapter() {
        /**
         * Reassigned on each instantiateItem, so it holds the adapter of the most recently created
         * page only.
         */
        lateinit var adapter: HorizontalShowcaseAdapter
        private val pageCount: Int

        init {
            // Ceiling division of items by columns: 5 options with 2 columns give 3 pages, and 4
            // with 2 give 2. The caller's fallback to 1 keeps columns nonzero.
            this.pageCount = if (this.banner_list.size % this.columns == 0)
                this.banner_list.size / this.columns
            else
                this.banner_list.size / this.columns + 1
        }

        /**
         * Takes indices columns * pageIndex up to the next columns - 1 and skips any past the end.
         * With 5 items and 2 columns, page 2 gets only index 4.
         */
        private fun getPageItems(pageIndex: Int): List<IndexItem.OptionsBean> {
            val list = ArrayList<IndexItem.OptionsBean>()
            for (i in 0..this.columns - 1) {
                if (this.columns * pageIndex + i < this.banner_list.size)
                    list.add(this.banner_list[this.columns * pageIndex + i])
            }
            return list
        }

        /**
         * The cast needs the page root to be a RelativeLayout, the same type isViewFromObject
         * checks.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(`object` as RelativeLayout)
        }

        override fun getCount(): Int {
            return pageCount
        }

        /**
         * Inflates with attachToRoot false and then adds the view by hand. The returned view is
         * also the key object that ViewPager hands back to destroyItem and isViewFromObject.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = container.context
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val itemView = inflater.inflate(R.layout.item_viewpager_recyclerview, container, false)
            val recycler = itemView.findViewById<View>(R.id.recyclerview) as RecyclerView

            // Each page gets its own HorizontalShowcaseAdapter over just that page's slice, with
            // the ratio and column count used to size the pager.
            this.adapter = HorizontalShowcaseAdapter(this.getPageItems(position), ratio, columns, typeArrParser)
            val layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            // setHasFixedSize tells RecyclerView that adapter changes will not change its own
            // size, so it can skip relayout of itself.
            recycler.setHasFixedSize(true)
            recycler.layoutManager = layoutManager
            recycler.adapter = adapter
            (container as ViewPager).addView(itemView)
            return itemView
        }

        /**
         * The page's root view is its own key, so matching is an equality check after the cast.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object` as RelativeLayout
        }
    }

    /**
     * For base type items style Horizontal Item ViewPager
     */
    inner class ViewPagerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val viewPager: ViewPager = v.findViewById(R.id.view_pager)
        val pagerIndicator: WormDotsIndicator = v.findViewById(R.id.pagerIndicator)

        /**
         * Styling runs once when the holder is created, so binding only sets visibility and text.
         */
        init {
            title.typeface = AppFonts.secondaryFont
            title.setTextColor(ColorsAndBackgrounds.indexTitleColor)
        }
    }

    /**
     * For base type items style Vertical Item RecyclerView
     */
    inner class VerticalViewHolder(v: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)

        init {
            title.typeface = AppFonts.secondaryFont
            title.setTextColor(ColorsAndBackgrounds.indexTitleColor)
        }
    }

    /**
     * For base type items style Catalog Item RecyclerView
     */
    inner class CatalogViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        // Name of RecyclerView Items, which will be showen as title
        val title: TextView = v.findViewById(R.id.title)

        // Recycler view of catalog items
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)

        // Catalogview LayoutManager, assigned to RecyclerView
        private val layoutManager: LinearLayoutManager

        /**
         * The layout manager is made once here, and binding for type 3 only swaps the adapter.
         */
        init {
            Logger.d(tag,"CatalogTypeViewHolder init working")
            title.typeface = AppFonts.secondaryFont
            title.setTextColor(ColorsAndBackgrounds.indexTitleColor)
            /** Sets Size of Catalogview RecyclerView constant*/
            recyclerView.setHasFixedSize(true)
            /** CatalogView is always horizontal with start position in left side  */
            layoutManager = LinearLayoutManager(v.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
        }
    }

    /**
     * For base type styles List Item RecyclerView
     */
    inner class ListViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)


        init {
            title.typeface = AppFonts.secondaryFont
            title.setTextColor(ColorsAndBackgrounds.indexTitleColor)
        }
    }

    inner class SocialMediaViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)
        val recyclerViewContainer: FrameLayout = v.findViewById(R.id.recyclerview_container)
        private val container: RelativeLayout = v.findViewById(R.id.container)

        init {
            // The holder replaces the item's layout params with RecyclerView params with 4 px
            // margins on every side. These are raw pixels, not dp.
            itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT).apply {
                setMargins(4, 4, 4, 4)
            }
            title.typeface = AppFonts.secondaryFont
            // The outline background goes on the inner container, not on the row itself.
            container.setBackgroundResource(R.drawable.white_outline_stroke)
            title.setTextColor(ColorsAndBackgrounds.indexTitleColor)
        }

    }

    inner class CatalogBalloonsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)

        init {
            // The RecyclerView fills its parent's width and wraps its height around the balloons,
            // set through FrameLayout params.
            recyclerView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

            title.typeface = AppFonts.secondaryFont
            title.setTextColor(ColorsAndBackgrounds.indexTitleColor)
        }
    }
}
