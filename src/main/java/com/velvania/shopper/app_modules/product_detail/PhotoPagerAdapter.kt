/*
 * Adapter for the classic ViewPager that shows one product image per page and reports taps by page
 * position. Each page is the inflated ImageView itself, which also serves as the page key. So
 * isViewFromObject compares by identity, and destroyItem removes that same view. PlaceType picks
 * the list-size or detail-size URL.
 */
package com.velvania.shopper.app_modules.product_detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.velvania.mado.R
import com.velvania.shopper.model.ProductImageItem
import com.velvania.shopper.util.loadUrl

class PhotoPagerAdapter(
  private var images: List<ProductImageItem>?,
  private val placeType: PlaceType,
  private val clickListener: ImageClickListener
) : PagerAdapter() {

  enum class PlaceType {
    List,
    Detail
  }

  /**
   * A null list gives zero pages.
   */
  override fun getCount() = images?.size ?: 0

  override fun isViewFromObject(view: View, `object`: Any) = view === `object`

  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    val view = `object` as View
    container.removeView(view)
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val view =
      LayoutInflater.from(container.context).inflate(R.layout.simple_image_view, container, false)

    val photoView = view as ImageView

    val image = images?.get(position)
    val imageUrl = if (placeType == PlaceType.Detail)
      image?.defaultImageSizeDetail
    else
      image?.defaultImageSizeList

    photoView.loadUrl(imageUrl ?: "")
    photoView.setOnClickListener {
      clickListener.onImageClick(position)
    }
    container.addView(photoView)
    return photoView
  }

  /**
   * Replaces the list and makes the pager recount its pages.
   */
  fun setImages(image_list: List<ProductImageItem>) {
    this.images = image_list
    notifyDataSetChanged()
  }

}
