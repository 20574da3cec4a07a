/*
 * Splits a flat banner list into pages of columnCount items and shows each page in a ViewPager as
 * a horizontal RecyclerView backed by a BannerSingleAdapter. getCount and instantiateItem both use
 * the same columnCount, through pageCount and pageItems, so the page total and each page's slice
 * always agree. A click on any banner reaches the constructor's itemClickListener, which every
 * page adapter receives through setCallback.
 */
package com.velvania.shopper.app_modules.common

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.velvania.mado.R
import com.velvania.shopper.model.CommonPageItem
import com.velvania.shopper.model.SimpleDynamicItem
import com.velvania.shopper.model.TypeItem

class BannerViewPagerAdapter(private val bannerList: List<SimpleDynamicItem>, private val settings : CommonPageItem, private val itemClickListener : (items : List<TypeItem>, type: String, type_id : String)->Unit) : PagerAdapter() {
    /**
     * A column value of 0 becomes 1, so the division and modulo in pageCount and the index
     * arithmetic in pageItems never divide by zero.
     */
    private val columnCount : Int = if (settings.column == 0) 1 else settings.column
    var handler = Handler()
        private set
    var pendingRunnable: Runnable? = null
    var currentPosition = -1
        private set
    lateinit var adapter: BannerSingleAdapter

    /**
     * Takes the slice that starts at columnCount * position; the bounds check trims the last page,
     * so 7 banners in 3 columns give page 2 only banner 6.
     */
    private fun pageItems(position: Int): ArrayList<SimpleDynamicItem> {
        val list = ArrayList<SimpleDynamicItem>()
        for (i in 0 until columnCount) {
            if ((columnCount * position) + i < bannerList.size) {
                list.add(bannerList[(columnCount * position) + i])
            }
        }
        return list
    }


    /**
     * Rounds size / columnCount up: 7 banners in 3 columns give 2 + 1 = 3 pages, 6 give 2, and an
     * empty list gives 0.
     */
    private val pageCount: Int
        get() {
            return if (bannerList.size % columnCount == 0)
                bannerList.size / columnCount
            else
                bannerList.size / columnCount + 1
        }


    /**
     * instantiateItem returns the inflated view itself as the page key, so this is an identity
     * check; the cast requires the layout root to be a RelativeLayout.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object` as RelativeLayout

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) = (container as ViewPager).removeView(`object` as RelativeLayout)

    override fun getCount(): Int = pageCount

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_viewpager_recyclerview, container, false)
        val recyclerView : RecyclerView = view.findViewById(R.id.recyclerview)
        // Reassigned for every page that is built, so it refers to the last page instantiated,
        // which ViewPager may have built as an off-screen neighbour.
        adapter = BannerSingleAdapter(pageItems(position), settings, BannerSingleAdapter.Orientation.HORIZONTAL)
        adapter.setCallback(itemClickListener)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter  = adapter

        (container as ViewPager).addView(view)
        // The view doubles as the key object that isViewFromObject and destroyItem receive.
        return view
    }
}
