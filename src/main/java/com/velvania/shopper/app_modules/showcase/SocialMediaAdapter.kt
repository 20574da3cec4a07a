/*
 * Binds each option to a square ImageView built in code: the image loads with Glide, and a click
 * listener is set on every bind.
 */
package com.velvania.shopper.app_modules.showcase

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velvania.mado.R
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Tool

/**
 * The social media icons of the showcase. A tap opens the icon's url outside the app; an icon
 * without a url does nothing.
 */
class SocialMediaAdapter(private val options: List<IndexItem.OptionsBean>?) :
        RecyclerView.Adapter<SocialMediaAdapter.IconHolder>() {

    override fun onBindViewHolder(holder: IconHolder, position: Int) {
        // options is non-null here: getItemCount returns 0 for null, so no position is ever bound.
        val option = options!![position]
        // Glide.with the view ties the load to that view, and into replaces any earlier load on a
        // recycled holder.
        Glide.with(holder.imageView)
                .load(Tool.encodeTurkishCharactersInUrl(option.image))
                .into(holder.imageView)

        // Set on every bind, replacing the recycled view's previous listener, so a tap always uses
        // the current option's url.
        holder.imageView.setOnClickListener {
            val url = option.url
            if (!url.isNullOrBlank()) {
                it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }

    override fun getItemCount(): Int = options?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconHolder {
        val imageView = LayoutInflater.from(parent.context)
                .inflate(R.layout.simple_image_view, parent, false) as ImageView
        // The icon keeps its shape inside a row of fixed height; the layout manager sets the width.
        val height = (48 * parent.resources.displayMetrics.density).toInt()
        // For example, density 2.0 gives 96 px for both sides; toInt drops any fraction.
        imageView.layoutParams = RecyclerView.LayoutParams(height, height)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setBackgroundColor(ColorsAndBackgrounds.socialMediaBackgroundColor)
        return IconHolder(imageView)
    }

    class IconHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
