/*
 * Full-screen image gallery that reads product images stored in IntentHelper under "image_list"
 * and shows each one twice: as a swipeable large photo in a ViewPager2 and as a thumbnail in a
 * RecyclerView strip. Both adapters share the one items list, and its selected flags mark the
 * current page. Swiping clears and resets the flags, then scrolls and redraws the strip. Tapping a
 * thumbnail moves the pager, which runs that same callback. The start page comes from the
 * "position" argument, and the list must be in IntentHelper before the view is created.
 */
package com.velvania.shopper.app_modules.product_detail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.velvania.mado.R
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.model.ProductImageItem
import com.velvania.shopper.util.IntentHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.loadUrl

class PhotoGalleryFragment : BaseFragment2() {

  private lateinit var previewRecyclerview: RecyclerView
  private var position: Int = 0
  /**
   * Shared by both adapters; each entry's selected flag decides which thumbnail gets the
   * highlighted background.
   */
  private val items = ArrayList<PreviewItem>()
  private var exitButton: ImageView? = null
  private val logTag = PhotoGalleryFragment::class.java.simpleName
  private var selectedBackground: Drawable? = null
  private var unselectedBackground: Drawable? = null
  private var previewAdapter: ThumbnailAdapter? = null
  private var pager: ViewPager2? = null

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val rootView = inflater.inflate(R.layout.fragment_photo_gallery, container, false)
    context?.let {
      selectedBackground = ContextCompat.getDrawable(it, R.drawable.background_preview_image_selected)
      unselectedBackground = ContextCompat.getDrawable(it, R.drawable.background_preview_image_unselected)
    }

    val bundle = arguments
    if (bundle != null) {
      position = bundle.getInt("position")
      bundle.getDouble("rotation")

      // If the key is missing or the stored value cannot be cast, the exception is only logged;
      // when items stay empty, no adapters or page callback are set up below.
      try {
        if (IntentHelper.containsKey("image_list")) {
          val imageList =
            IntentHelper.getObjectForKey("image_list") as List<ProductImageItem>
          imageList?.let {
            it.forEach {
              items.add(PreviewItem(it, false))
            }
          }
        }
      } catch (e: Exception) {
        Logger.d(logTag, "imagelist List ProductImageItem convert edilemiyor.")
      }
    }

    exitButton = rootView.findViewById<View>(R.id.exit) as ImageView
    pager = rootView.findViewById<View>(R.id.view_pager) as ViewPager2
    previewRecyclerview = rootView.findViewById(R.id.recycler_view)
    // The start page is marked before the adapters bind, so the first pass over the thumbnails
    // already highlights it.
    if (items.isNotEmpty()) {
      items[position].selected = true
      val photoAdapter = LargePhotoAdapter(items)
      val thumbnailAdapter = ThumbnailAdapter(items)
      previewAdapter = thumbnailAdapter
      previewRecyclerview.setHasFixedSize(true)

      pager?.adapter = photoAdapter
      previewRecyclerview.adapter = thumbnailAdapter

      // Registered before currentItem is assigned, so the jump to the start page also goes through
      // it. For example, page 3 clears every flag, marks items[3], scrolls the strip to index 3
      // and rebinds all thumbnails.
      pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
          super.onPageSelected(position)
          Logger.d(logTag, "new position : $position")
          items.forEach { it.selected = false }
          items[position].selected = true
          previewRecyclerview.smoothScrollToPosition(position)
          // A full refresh is needed because both the previously selected row and the new one must
          // rebind to swap backgrounds.
          previewAdapter?.notifyDataSetChanged()
        }
      })
      pager?.currentItem = position
    }

    exitButton?.setOnClickListener { activity?.onBackPressed() }
    return rootView
  }

  private inner class PreviewItem(val image: ProductImageItem, var selected: Boolean)

  private inner class LargePhotoAdapter(imageList: List<PreviewItem>) :
      BaseQuickAdapter<PreviewItem, BaseViewHolder>(R.layout.photo_view, imageList) {

    override fun convert(helper: BaseViewHolder?, item: PreviewItem?) {
      val photoView = helper?.getView<PhotoView>(R.id.photo)
      val imageUrl = item?.image?.defaultImageSizeDetail ?: ""
      photoView?.loadUrl(imageUrl)
    }
  }

  private inner class ThumbnailAdapter(val items: List<PreviewItem>) :
      BaseQuickAdapter<PreviewItem, BaseViewHolder>(R.layout.item_preview_photo, items) {

    override fun convert(helper: BaseViewHolder?, item: PreviewItem?) {
      val imageView = helper?.getView<ImageView>(R.id.image)
      val imagePath = Tool.encodeTurkishCharactersInUrl(item?.image?.defaultImageSizeDetail)
      imageView?.loadUrl(imagePath ?: "")

      val imgContainer = helper?.getView<FrameLayout>(R.id.container)
      // The background changes only when the row is rebound, which happens through
      // notifyDataSetChanged in the page callback.
      imgContainer?.background = if (item?.selected == true) selectedBackground else unselectedBackground

      // The index is looked up when the click happens, and PreviewItem has no equals, so indexOf
      // matches by reference. Setting currentItem then fires onPageSelected, which moves the
      // highlight.
      helper?.itemView?.setOnClickListener {
        val newPosition = items.indexOf(item)
        pager?.currentItem = newPosition
      }
    }
  }

  companion object PhotoGalleryFactory {
    /**
     * Only position and rotation go into the arguments; the image list travels separately through
     * IntentHelper.
     */
    fun newInstance(position: Int, rotation: Double): PhotoGalleryFragment {
      val fragment = PhotoGalleryFragment()
      val bundle = Bundle()
      bundle.putInt("position", position)
      bundle.putDouble("rotation", rotation)
      fragment.arguments = bundle
      return fragment
    }
  }
}
