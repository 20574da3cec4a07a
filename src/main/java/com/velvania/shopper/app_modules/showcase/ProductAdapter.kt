/*
 * Binds a list of catalog products into fixed-width RecyclerView cards, deriving card width and
 * text sizes from the column count and screen width. Each view holder styles its fonts, colours,
 * text sizes and photo ratio once, when it is created. On each bind, onBindViewHolder works out
 * the prices into adapter fields, then places or hides the new, stock, s1 and s2 tags through
 * applyTagPosition, and sets the discount, price, visibility, image and click listener. Settings
 * are read from the AppConfig, AppSettings.FeatureFlags and ShopperPreferences singletons on every
 * bind.
 */
package com.velvania.shopper.app_modules.showcase

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.model.enum_.TagPosition
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.DataBindingAdatpers
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.loadUrl
import java.util.Locale

class ProductAdapter(val items: ArrayList<IndexItem.OptionsBean>, val columns: Int, mContext: Context) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {
    /**
     * Used as the log tag when the view holder logs the photo ratio string.
     */
    private val simpleName = ProductAdapter::class.java.simpleName
    /**
     * Screen width is divided by this to get the card width; set once in init and never changed
     * afterwards.
     */
    private var itemWidthFactor = 1.0
    /**
     * Width in pixels given to every card's layout params in onCreateViewHolder.
     */
    private var itemWidth = 0
    /**
     * Holds the size used for the new, stock, s1 and s2 tags in the view holder.
     */
    private var titleTextSize = 0
    /**
     * The struck-through old price is drawn two units smaller than this.
     */
    private var priceTextSize = 0
    /**
     * Applied to the product name text in the view holder.
     */
    private var tagTextSize = 0

    /**
     * This field and the two below hold values for the item being bound only; each bind overwrites
     * them before reading them.
     */
    private var vipPricing: Boolean = false
    private var displayPrice: Double = 0.0
    private var priceNotDiscounted: Double = 0.0


    init {
        // When the items exactly fill the columns, the cards share the screen. Otherwise an extra
        // eighth of the column count is added, so the next card peeks in as a hint to scroll.
        // Example: 2 columns and 5 items give 2 + 2/8.0 = 2.25, so a 1080 px screen gives 480 px
        // cards instead of 540.
        itemWidthFactor = if (items.size == columns) {
            columns.toDouble()
        } else {
            columns + columns / 8.0
        }
        itemWidth = (Toolkt.screenWidth / itemWidthFactor).toInt()

        // Fewer columns give larger text. Example: 3 columns give title 10, price 10 and tag 12.
        // Any count above 4 uses the same sizes as 4.
        when (columns) {
            1 -> { titleTextSize = 14; priceTextSize = 14; tagTextSize = 16}
            2 -> { titleTextSize = 12; priceTextSize = 12; tagTextSize = 14}
            3 -> { titleTextSize = 10; priceTextSize = 10; tagTextSize = 12}
            4 -> { titleTextSize = 8; priceTextSize = 8; tagTextSize = 10}
            else -> { titleTextSize = 8; priceTextSize = 8; tagTextSize = 10}
        }
    }

    /**
     * Maps a relation tag name to one of the product's ten s-flags and checks whether that flag is
     * "1". Any name outside s1 to s10 returns false, so the tag stays hidden.
     */
    private fun hasTagFlag(optionsBean: IndexItem.OptionsBean, relationTag: String): Boolean {
        return when (relationTag) {
            "s1" -> (optionsBean.s1 == "1")
            "s2" -> (optionsBean.s2 == "1")
            "s3" -> (optionsBean.s3 == "1")
            "s4" -> (optionsBean.s4 == "1")
            "s5" -> (optionsBean.s5 == "1")
            "s6" -> (optionsBean.s6 == "1")
            "s7" -> (optionsBean.s7 == "1")
            "s8" -> (optionsBean.s8 == "1")
            "s9" -> (optionsBean.s9 == "1")
            "s10" -> (optionsBean.s10 == "1")
            else -> false
        }
    }

    /**
     * Re-anchors a tag to a corner of the photo by cloning the current constraints and applying
     * them back. Side connections made for an earlier position on a recycled view are cleared first.
     * Any position other than the four corners hides the view.
     */
    private fun applyTagPosition(tagPosition: TagPosition, view: View, layout: ConstraintLayout) {
        // Set visible before the switch, because a recycled view may have been hidden by an
        // earlier bind; the else branch hides it again.
        view.visibility = View.VISIBLE
        val parentId: Int = R.id.photo

        val constraintSet = ConstraintSet()
        // Cloning copies the layout's current constraints for every child, so applying the set
        // back changes only this view's anchors.
        constraintSet.clone(layout)
        constraintSet.clear(view.id, ConstraintSet.LEFT)
        constraintSet.clear(view.id, ConstraintSet.RIGHT)
        constraintSet.clear(view.id, ConstraintSet.TOP)
        constraintSet.clear(view.id, ConstraintSet.BOTTOM)
        constraintSet.clear(view.id, ConstraintSet.START)
        constraintSet.clear(view.id, ConstraintSet.END)

        when(tagPosition) {
            TagPosition.right_top -> {
                constraintSet.connect(view.id, ConstraintSet.RIGHT, parentId, ConstraintSet.RIGHT)
                constraintSet.connect(view.id, ConstraintSet.TOP, parentId, ConstraintSet.TOP)
            }

            TagPosition.left_top -> {
                constraintSet.connect(view.id, ConstraintSet.TOP, parentId, ConstraintSet.TOP)
                constraintSet.connect(view.id, ConstraintSet.LEFT, parentId, ConstraintSet.LEFT)
            }

            TagPosition.left_bottom -> {
                constraintSet.connect(view.id, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM)
                constraintSet.connect(view.id, ConstraintSet.LEFT, parentId, ConstraintSet.LEFT)
            }

            TagPosition.right_bottom -> {
                constraintSet.connect(view.id, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM)
                constraintSet.connect(view.id, ConstraintSet.RIGHT, parentId, ConstraintSet.RIGHT)
            }

            else -> {
                view.visibility = View.GONE
            }
        }
        // Must run after the switch, including the hide branch, so the cleared anchors are written
        // back to the layout.
        constraintSet.applyTo(layout)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // A recycled holder keeps every visibility, text and paint flag from its last bind, so
        // each branch below sets both its shown and hidden states.
        val optionsBean = items[position]
        val context = holder.itemView.context

        // With display_vat "1", or in the VipBrands app type, the price is shown with VAT added,
        // and the VAT suffix is left off the price text.
        vipPricing = if (optionsBean.display_vat == "1") {
            true
        } else {
            ApplicationsManager.appConfig().appType == ApplicationsManager.AppType.VipBrands
        }

        displayPrice = if (vipPricing) {
            Tool.addVat(optionsBean.price_sell, optionsBean.vat)
        } else {
            optionsBean.price_sell
        }

        // The old price always gets VAT added, whatever vipPricing says.
        priceNotDiscounted = Tool.addVat(optionsBean.price_not_discounted, optionsBean.vat)

            // Is new product --> Tag
        if (AppConfig.instance.newListPosition != TagPosition.hide) {
            // Places the new tag for every item. The is_new_product check further down then
            // decides whether it stays visible.
            applyTagPosition(AppConfig.instance.newListPosition, holder.newProduct, holder.productContainer)
        } else {
            holder.newProduct.visibility = View.GONE
        }

            // In stock or not --> Tag
        if (optionsBean.in_stock) {
            if (AppConfig.instance.stockListPosition != TagPosition.hide) {
                applyTagPosition(AppConfig.instance.stockListPosition, holder.stock, holder.productContainer)
            } else {
                holder.stock.visibility = View.GONE
            }
            // Background and text are set even when the tag is hidden, so they are ready for the
            // next bind.
            holder.stock.background = ColorsAndBackgrounds.commonInStockBackground
            holder.stock.text = context.getString(R.string.in_stock)

        } else {
            if (AppConfig.instance.stockOutListPosition != TagPosition.hide) {
                applyTagPosition(AppConfig.instance.stockOutListPosition, holder.stock, holder.productContainer)
            } else {
                holder.stock.visibility = View.GONE
            }
            holder.stock.background = ColorsAndBackgrounds.commonStockOutBackground

            // A configured out-of-stock text takes the place of the string resource.
            if (!AppConfig.instance.stockOutText.isNullOrEmpty()) {
                holder.stock.text = AppConfig.instance.stockOutText
            } else {
                holder.stock.text = context.getString(R.string.out_stock)
            }

        }

            // S1 Tag
        if (AppConfig.instance.s1ListPosition != TagPosition.hide) {
            // If no s1 tag data is set, the fallback name matches no flag and the tag is hidden.
            val tagRelationTag = AppSettings.FeatureFlags.s1TagData?.relationTag ?: ""

            if (hasTagFlag(optionsBean, tagRelationTag)) {
                applyTagPosition(AppConfig.instance.s1ListPosition, holder.s1Tag, holder.productContainer)
            } else {
                holder.s1Tag.visibility = View.GONE
            }
        } else {
            holder.s1Tag.visibility = View.GONE
        }

            // S2 Tag
        if (AppConfig.instance.s2ListPosition != TagPosition.hide) {
            // Same rule as s1: the relation tag name chooses which product flag shows this tag.
            val tagRelationTag = AppSettings.FeatureFlags.s2TagData?.relationTag ?: ""

            if (hasTagFlag(optionsBean, tagRelationTag)) {
                applyTagPosition(AppConfig.instance.s2ListPosition, holder.s2Tag, holder.productContainer)
            } else {
                holder.s2Tag.visibility = View.GONE
            }
        } else {
            holder.s2Tag.visibility = View.GONE
        }

            // New product label
        if (optionsBean.is_new_product == "1") {
            // This overrides the visibility set by applyTagPosition above, so products that are
            // not new never show the tag.
            holder.newProduct.visibility = if (AppConfig.instance.newListPosition != TagPosition.hide) View.VISIBLE else View.GONE
        } else {
            holder.newProduct.visibility = View.GONE
        }

            // Discount
        if (optionsBean.is_discount_active != "0" && !optionsBean.is_discount_active.isNullOrBlank() && optionsBean.is_display_discounted_active != "0") {
            // The !! means this flag must be set before any discounted item is bound.
            if (AppSettings.FeatureFlags.isHideDiscountPercentView!!) {
                holder.discountPercent.visibility = View.GONE
            } else {
                holder.discountPercent.visibility = View.VISIBLE
                holder.discountPercent.text = "%" + optionsBean.discount_percent
            }

            holder.priceNotDiscounted.visibility = View.VISIBLE
            // Formats with Turkish locale grouping; the virguleChar preference is spliced in as
            // the format's decimal precision.
            holder.priceNotDiscounted.text = String.format(Locale("tr", "TR"), "%,." + ShopperPreferences.instance.virguleChar + "f", priceNotDiscounted) + " " +
                optionsBean.target_currency
            // Adds the strike-through flag without dropping the other paint flags. The else branch
            // does not remove it, so the flag stays on a recycled view.
            holder.priceNotDiscounted.paintFlags = holder.priceNotDiscounted.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.discountPercent.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the row's height, so cards stay aligned.
            holder.priceNotDiscounted.visibility = View.INVISIBLE
        }

            // Name
        holder.title.text = optionsBean.name


            // Price
        var priceText = String.format(Locale("tr", "TR"), "%,." + ShopperPreferences.instance.virguleChar + "f", displayPrice) + " " +
            optionsBean.target_currency + if (vipPricing) "" else " " + context.getString(R.string.vat)
        // With a card discount, the price becomes two lines: the normal price and the reduced card
        // price. The old price is hidden here, overriding the discount branch. Example: a display
        // price of 200 with a 10 percent discount gives 200 - 20 = 180.
        if (AppSettings.FeatureFlags.creditCardSpecialDiscount!! > 0) {
            holder.priceSell.maxLines = 2
            holder.priceNotDiscounted.visibility = View.GONE
            val priceWithDiscount = String.format(Locale("tr", "TR"), "%,." + ShopperPreferences.instance.virguleChar + "f", displayPrice - (displayPrice * AppSettings.FeatureFlags.creditCardSpecialDiscount!!) / 100) + " " +
                    optionsBean.target_currency
            // The flag form of fromHtml exists only from API 24; older devices use the
            // one-argument form.
            val price: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml("<p>COD: " + priceText + "<br><font color='#e56b4e'><b>" + "CC\u00a0\u00a0 : " + priceWithDiscount + "<b></font></p>", Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml("<p>COD: " + priceText + "<br><font color='#e56b4e'><b>" + "CC\u00a0\u00a0 : " + priceWithDiscount + "<b></font></p>")
            }
            // Two lines only fit because maxLines was raised to 2 above.
            holder.priceSell.text = price
        } else {
            holder.priceSell.text = priceText
        }

            // Sİtokta tükendi
        if (optionsBean.is_display_product == "1" || (AppSettings.FeatureFlags.isForceDealer!! || AppSettings.FeatureFlags.hidePricesIfNoLogin!!) && !ShopperPreferences.instance.isLoggedIn) {
            holder.priceContainer.visibility = View.INVISIBLE
        } else if (!AppSettings.FeatureFlags.hidePricesIfNoStock!! || optionsBean.in_stock) {
            holder.priceContainer.visibility = View.VISIBLE
        } else {
            holder.priceContainer.visibility = View.INVISIBLE
        }

            // Photo
        val link = Tool.encodeTurkishCharactersInUrl(optionsBean.image)
        // The link is passed through the URL helper first so it can be loaded.
        holder.photo.loadUrl(link)

            // onClick
        holder.itemView.setOnClickListener(ProductClickListener(optionsBean, context))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_showcase_catalog_product, parent, false)

        // Fixed width from init with content height, so the column maths holds for every card.
        val layoutParams = RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
        view.layoutParams = layoutParams

        return ProductViewHolder(view)
    }

    /**
     * Declared inner so its init can read the adapter's items, columns, text sizes and log tag.
     */
    inner class ProductViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val priceContainer: LinearLayout = v.findViewById(R.id.price_container)
        val photo: ImageView = v.findViewById(R.id.photo)
        val title: TextView = v.findViewById(R.id.title)
        val discountPercent: TextView = v.findViewById(R.id.discount_percent)
        val priceNotDiscounted: TextView = v.findViewById(R.id.price_not_discounted)
        val priceSell: TextView = v.findViewById(R.id.price_sell)
        val productContainer: ConstraintLayout = v.findViewById(R.id.product_container)
        val newProduct: TextView = v.findViewById(R.id.new_product)
        val stock: TextView = v.findViewById(R.id.stock)
        val s1Tag: TextView = v.findViewById(R.id.s1)
        val s2Tag: TextView = v.findViewById(R.id.s2)

        /**
         * This styling does not depend on the item, so it runs once per holder rather than on
         * every bind.
         */
        init {
            // Photo
            val optionsBean = items.firstOrNull()
            // The ratio comes from the first item only and applies to every card; an empty list
            // uses 1. Ratios below the configured minimum are raised to it.
            var imageRatio = optionsBean?.image_ratio ?: 1f
            if (imageRatio < AppSettings.FeatureFlags.minImageRatio!!) {
                imageRatio = AppSettings.FeatureFlags.minImageRatio!!
            }
            val layoutParams = photo.layoutParams as ConstraintLayout.LayoutParams
            // The string tells ConstraintLayout to derive the height, using 1 / imageRatio.
            // Example: a ratio of 0.5 gives "H,2.0".
            layoutParams.dimensionRatio = "H," + 1 / imageRatio
            Logger.d(simpleName, "H," + 1 / imageRatio)

            // Typefaces
            title.typeface = AppFonts.regularTypeface()
            discountPercent.typeface = AppFonts.boldTypeface()
            priceNotDiscounted.typeface = AppFonts.regularTypeface()
            // A card-discount price is HTML with its own bold span, so the default typeface is
            // used instead of the bold app font.
            if (AppSettings.FeatureFlags.creditCardSpecialDiscount!! > 0) {
                priceSell.typeface = Typeface.DEFAULT
            } else {
                priceSell.typeface = AppFonts.boldTypeface()
            }

            // Tag colors
            discountPercent.background = ColorsAndBackgrounds.commonDiscountBackground
            priceSell.setTextColor(ColorsAndBackgrounds.appMainColor)

            // Text Sizes
            priceSell.textSize = priceTextSize.toFloat()
            priceNotDiscounted.textSize = (priceTextSize - 2).toFloat()
            // The product name uses tagTextSize, while the tags below use titleTextSize.
            title.textSize = tagTextSize.toFloat()
            discountPercent.textSize = priceTextSize.toFloat()

            // New Tag
            DataBindingAdatpers.setNewTag(newProduct, columns)
            newProduct.textSize = titleTextSize.toFloat()
            newProduct.typeface = AppFonts.boldTypeface()
            // S1 Tag
            DataBindingAdatpers.setS1Tag(s1Tag, columns)
            s1Tag.textSize = titleTextSize.toFloat()
            s1Tag.typeface = AppFonts.boldTypeface()
            // S2 Tag
            DataBindingAdatpers.setS2Tag(s2Tag, columns)
            s2Tag.textSize = titleTextSize.toFloat()
            s2Tag.typeface = AppFonts.boldTypeface()
            // Stock Tag
            stock.textSize = titleTextSize.toFloat()
            stock.typeface = AppFonts.boldTypeface()
        }
    }
}
