/*
 * Fills one comment row per CommentModel: the title, the customer name only when the flag allows
 * it, the date formatted with Toolkt.sdf, the comment text, and a star rating whose filled stars
 * are tinted with the app's main color on every bind.
 */
package com.velvania.shopper.app_modules.product_comment

import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.View

import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvania.mado.R
import com.velvania.shopper.binding.ItemCommentBinding
import com.velvania.shopper.model.data.CommentModel
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Toolkt

class CommentListAdapter(list: List<CommentModel>) :
    BaseQuickAdapter<CommentModel, CommentListAdapter.CustomViewHolder>(R.layout.item_product_detail_comment, list) {
    /**
     * The holder and model are nullable, so every access uses a safe call; a null model leaves an
     * empty title and a five-star rating.
     */
    override fun convert(holder: CustomViewHolder?, getViewModel: CommentModel?) {
        val binding = holder?.binding

        binding?.commentTitle?.text = getViewModel?.title ?: ""
        // Only the exact string "1" shows the name; any other value, including null, uses GONE so
        // the row takes no space for it.
        if (getViewModel?.isNameDisplayed == "1") {
            binding?.customerName?.visibility = View.VISIBLE
            binding?.customerName?.text = getViewModel.customerName
        } else {
            binding?.customerName?.visibility = View.GONE
        }
        binding?.commentDate?.text = Toolkt.sdf.format(getViewModel?.date)
        binding?.commentText?.text = getViewModel?.comment

        // A missing rate falls back to a full five stars instead of zero.
        binding?.ratingBar?.rating = getViewModel?.rate ?: 5f

        // Layer 2 of the rating bar's drawable holds the filled stars
        val stars = (binding?.ratingBar?.progressDrawable as LayerDrawable)
        stars.getDrawable(2).setColorFilter(ColorsAndBackgrounds.getAppMainColor(), PorterDuff.Mode.SRC_ATOP)

    }

    /**
     * Binds the row view through DataBindingUtil so that convert can reach the row's views through
     * the binding.
     */
    inner class CustomViewHolder(v: View) : BaseViewHolder(v) {
        val binding: ItemCommentBinding? = DataBindingUtil.bind(v)
    }
}
