/*
 * Relays a tap on an image in a row's nested photo pager to that row's pager, firing the click
 * listener the row set there.
 */
package com.velvania.shopper.app_modules.product_gallery

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvania.mado.R

// Forwards photo clicks inside the image pager to the row's view pager.
internal class PagerClickListener(private val holder: BaseViewHolder?) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (view.id == R.id.photo) {
            // A null holder or missing pager drops the tap.
            holder?.getView<ViewPager2>(R.id.view_pager)?.callOnClick()
        }
    }
}
