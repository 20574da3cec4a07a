/*
 * A tap asks ProductDetailActivity for an intent for the option's id, reading the link source at
 * tap time; when no intent comes back, the tap does nothing.
 */
package com.velvania.shopper.app_modules.showcase

import android.content.Context
import android.view.View
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.model.IndexItem

/**
 * Opens the detail page of the showcase product that was tapped.
 */
class ProductClickListener(private val option: IndexItem.OptionsBean, private val context: Context) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = ProductDetailActivity.newIntent(context, option.id, ShowcaseLinkSource.getSource())
        if (intent != null) {
            context.startActivity(intent)
        }
    }
}
