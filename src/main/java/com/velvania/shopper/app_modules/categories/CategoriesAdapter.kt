/*
 * Binds one category row: the name, an optional child count, and an optional icon. When `icon_url`
 * is blank, the icon is hidden and the name gets an 8dp start margin. Otherwise Glide loads the
 * icon and the margin is reset to 0. For the `ModaSelvim` app type, the icon is also resized to
 * 56dp square.
 */
package com.velvania.shopper.app_modules.categories

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvania.mado.R
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.ApplicationsManager.AppType
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.model.data.CategoryModel
import com.velvania.shopper.util.Tool

class CategoriesAdapter(data: ArrayList<CategoryModel>) : BaseQuickAdapter<CategoryModel, BaseViewHolder>(R.layout.item_categories, data) {
    override fun convert(helper: BaseViewHolder?, item: CategoryModel?) {
        val categoryIcon = helper?.getView<ImageView>(R.id.category_icon)
        val categoryNumber = helper?.getView<TextView>(R.id.name_number)
        categoryNumber?.typeface = AppFonts.getFont()
        var title = item?.name ?: ""

        // The count defaults to 1 when the item or its children are null. An example: 3 children
        // gives "Name (3)", while 0 or 1 children shows the plain name.
        val childCount = item?.children?.size ?: 1
        // Comparing with `true` means only an explicit true setting adds the count.
        if (AppSettings.isShowCategoryChildCount == true && childCount > 1) {
            title += " (" + childCount + ")"
        }
        categoryNumber?.text = title


        // This non-null cast throws if the name view is missing or its layout params are not
        // `LinearLayout.LayoutParams`.
        val params = categoryNumber?.getLayoutParams() as LinearLayout.LayoutParams
        if (item?.icon_url.isNullOrBlank()) {
            categoryIcon?.visibility = View.GONE
            // The dp conversion uses `Resources.getSystem()`, so it follows the system display
            // metrics.
            params.marginStart = Tool.dp2px(Resources.getSystem(), 8)
            categoryNumber.layoutParams = params
        } else {
            categoryIcon?.visibility = View.VISIBLE
            // The margin is reset to 0 on every bind. A recycled row may still carry the 8dp
            // margin from an earlier item that had no icon.
            params.marginStart = Tool.dp2px(Resources.getSystem(), 0)
            categoryNumber.layoutParams = params
            categoryIcon?.let {
                Glide.with(it).load(item?.icon_url ?: "").into(it)
            }

            val appConfig = ApplicationsManager.appConfig()
            // Only the `ModaSelvim` app type forces a 56x56dp icon. Other app types keep the size
            // from the layout.
            if (appConfig.appType == AppType.ModaSelvim){
                val layoutParams = categoryIcon?.getLayoutParams()
                layoutParams?.width = Tool.dp2px(Resources.getSystem(), 56)
                layoutParams?.height = Tool.dp2px(Resources.getSystem(), 56)
                categoryIcon?.layoutParams = layoutParams
            }

        }
    }


}
