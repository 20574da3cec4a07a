/*
 * Binds product rows for a vertical gallery list. Each convert call builds a nested image pager
 * for the row, sizes it from the first product's image ratio, styles and places tags, computes and
 * formats prices, and wires the favorite and quantity controls. Text sizes come from one
 * TextSizeConfig shared by every row and set through setTextScale; the pager's inner adapter reads
 * its image ratio from the same object. The price, VAT-mode and pager-view fields are overwritten
 * on each bind and only describe the row bound last. productList and the list of image lists are
 * read by the same index, so they must stay aligned.
 */
package com.velvania.shopper.app_modules.product_gallery

import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.velvania.mado.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.app_modules.favorite.FavoriteAddCallback
import com.velvania.shopper.app_modules.favorite.FavoriteAddOrDeletePresenter
import com.velvania.shopper.app_modules.favorite.FavoriteAddRepository
import com.velvania.shopper.app_modules.favorite.FavoriteDeleteView
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.model.ProductImageItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.FavoriteData
import com.velvania.shopper.model.enum_.TagPosition
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.DataBindingAdatpers
import com.velvania.shopper.util.Helper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.getMinOrderCountWithSettings
import com.velvania.shopper.util.loadUrl
import com.velvania.shopper.util.productDecimalFormat
import com.velvania.shopper.util.toFixed
import es.dmoral.toasty.Toasty
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Expects pList to hold one image list per product, in the same order as productList; a row reads
 * both at its data index.
 */
class ProductGalleryAdapter(productList: ArrayList<ProductItem>, pList : ArrayList<List<ProductImageItem>>) : BaseQuickAdapter<ProductItem, BaseViewHolder>(R.layout.item_product_gallery_vertical, productList) {
    private val logTag = ProductGalleryAdapter::class.java.simpleName

    private val productList: ArrayList<ProductItem>
    private val imageLists : ArrayList<List<ProductImageItem>>
    /**
     * One instance serves all rows, so changing it affects rows bound afterwards, not rows already
     * on screen.
     */
    private val textSizes = TextSizeConfig()
    /**
     * Scratch values for the row being bound; each convert call overwrites them, so they hold
     * nothing about other rows.
     */
    private var sellPrice = 0.0
    private var notDiscountedPrice = 0.0
    private var isVipBrand = false
    /**
     * Point at the current row's views; loadImagePager reads them, so convert sets them before
     * calling it.
     */
    private var pagerIndicator : WormDotsIndicator? = null
    private var viewPager : ViewPager2? = null
    /**
     * Replaced with a new adapter on every bind; convert attaches the click relay to whichever
     * instance is here after loadImagePager.
     */
    private var imagePagerAdapter : PhotoPagerAdapter? = null

    init {
        this.productList = productList
        imageLists = pList
    }

    /**
     * Steps the item's own productCount, so the value survives rebinding. A null count starts at
     * min_order_count. Increase happens only while the current count is below stock; decrease only
     * while it is above both zero and the settings-based minimum order count; results are rounded
     * by toFixed(2). Example: count 1.0, stock_increment 0.5 and stock 3 give 1.5 on plus; at
     * count 1.0 with a minimum of 1.0, minus leaves it unchanged. Returns the formatted count
     * followed by the stock unit.
     */
    private fun updateProductCount(isIncrease: Boolean, item: ProductItem): String {
        if(item.productCount == null)
            item.productCount = item.min_order_count

        Logger.d(logTag, "currentProductCount : ${item.productCount} , minOrderCount : ${item.getMinOrderCountWithSettings()} , stockIncrement : ${item.stock_increment}")
        if (isIncrease) {
            if (item.productCount!! < item.stock)
                item.productCount = (item.productCount!! + item.stock_increment).toFixed(2)
        } else {
            if (item.productCount!! > 0 && item.productCount!! > item.getMinOrderCountWithSettings())
                item.productCount = (item.productCount!! - item.stock_increment).toFixed(2)
        }
        return "${item.productCount!!.productDecimalFormat()} ${item.stock_unit}"
    }

    companion object {
        /**
         * Maps a relation tag name to the item's matching s-flag; true only when that flag is
         * exactly "1". Any name other than s1 to s10 gives false.
         */
        fun isTagEnabled(item: ProductItem, relationTag: String) : Boolean {
            return when (relationTag) {
                "s1" -> item.s1 == "1"
                "s2" -> item.s2 == "1"
                "s3" -> item.s3 == "1"
                "s4" -> item.s4 == "1"
                "s5" -> item.s5 == "1"
                "s6" -> item.s6 == "1"
                "s7" -> item.s7 == "1"
                "s8" -> item.s8 == "1"
                "s9" -> item.s9 == "1"
                "s10" -> item.s10 == "1"
                else -> false
            }
        }
    }

    /**
     * Shows the view and pins two of its edges to the same edges of view_pager for the chosen
     * corner. The set starts from a clone of the layout's current constraints, so connections from
     * earlier binds of a recycled row remain unless the new corner sets the same anchor. Any
     * position that is not a corner hides the view, and the unchanged set is still applied.
     */
    private fun applyTagPosition(
        position: TagPosition,
        view: View,
        constraintLayout: ConstraintLayout
    ) {
        view.visibility = View.VISIBLE
        val set = ConstraintSet()
        set.clone(constraintLayout)
        when (position) {
            TagPosition.left_top -> {
                set.connect(
                    view.id,
                    ConstraintSet.TOP, R.id.view_pager,
                    ConstraintSet.TOP
                )
                set.connect(
                    view.id,
                    ConstraintSet.LEFT, R.id.view_pager,
                    ConstraintSet.LEFT
                )
            }
            TagPosition.left_bottom -> {
                set.connect(
                    view.id,
                    ConstraintSet.BOTTOM, R.id.view_pager,
                    ConstraintSet.BOTTOM
                )
                set.connect(
                    view.id,
                    ConstraintSet.LEFT, R.id.view_pager,
                    ConstraintSet.LEFT
                )
            }
            TagPosition.right_top -> {
                set.connect(
                    view.id,
                    ConstraintSet.TOP, R.id.view_pager,
                    ConstraintSet.TOP
                )
                set.connect(
                    view.id,
                    ConstraintSet.RIGHT, R.id.view_pager,
                    ConstraintSet.RIGHT
                )
            }
            TagPosition.right_bottom -> {
                set.connect(
                    view.id,
                    ConstraintSet.BOTTOM, R.id.view_pager,
                    ConstraintSet.BOTTOM
                )
                set.connect(
                    view.id,
                    ConstraintSet.RIGHT, R.id.view_pager,
                    ConstraintSet.RIGHT
                )
            }
            else -> {
                view.visibility = View.GONE
            }
        }
        set.applyTo(constraintLayout)
    }

    /**
     * Needs both lists non-empty and an entry in imageLists at itemPosition. The indicator is
     * bound to the pager and shown only when the pager has more than one image; one image or none
     * hides it.
     */
    private fun loadImagePager(itemPosition: Int){
        if(productList.isNotEmpty() && imageLists.isNotEmpty()){
            imagePagerAdapter = PhotoPagerAdapter(imageList = imageLists[itemPosition])
            viewPager?.adapter = imagePagerAdapter
            viewPager?.let {
                pagerIndicator?.setViewPager2(it)
                pagerIndicator?.visibility = if((it.adapter?.itemCount ?: 0) > 1 ) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Inner class so each page can read the shared textSizes.imageRatio set by the outer convert.
     */
    private inner class PhotoPagerAdapter(imageList : List<ProductImageItem>) :
        BaseQuickAdapter<ProductImageItem, BaseViewHolder>(R.layout.adapter_view_pager_gallery_photo_item,imageList) {
        override fun convert(holder: BaseViewHolder?, item: ProductImageItem?) {
            val optimizedImageUrl = item?.defaultImageSizeList ?: ""

            val photoIv = holder?.getView<ImageView>(R.id.photo)
            val params: ConstraintLayout.LayoutParams =
                photoIv?.layoutParams as ConstraintLayout.LayoutParams
            // Height follows width: the ratio string gives width over height as 1 / imageRatio, so
            // imageRatio is height over width. Example: imageRatio 1.5 gives "H,0.6666667", making
            // each photo one and a half times as tall as it is wide.
            params.dimensionRatio = "H," + 1 / textSizes.imageRatio
            photoIv?.loadUrl(optimizedImageUrl)

            // Makes the photo a child click target so the PagerClickListener set in convert
            // receives it.
            holder?.addOnClickListener(R.id.photo)
        }

    }

    /**
     * Levels 1, 2 and 3 set all five sizes; any other level leaves the previous values. When a
     * credit-card special discount is above zero, levels 2 and 3 shrink tag and discount text
     * again, matching the two-line price convert shows in that case; level 1 keeps its sizes.
     * AppSettings.creditCardSpecialDiscount must be non-null here.
     */
    private fun applyTextSizeByLevel() {
        when (textSizes.level) {
            1 -> {
                textSizes.titleTextSize = 14f
                textSizes.tagTextSize = 14f
                textSizes.discountTextSize = 12f
                textSizes.notDiscountedTextSize = 13f
                textSizes.addToCartTextSize = 14f
            }
            2 -> {
                textSizes.titleTextSize = 12f
                textSizes.tagTextSize = 13f
                textSizes.discountTextSize = 10f
                textSizes.notDiscountedTextSize = 11f
                textSizes.addToCartTextSize = 13f
            }
            3 -> {
                textSizes.titleTextSize = 10f
                textSizes.tagTextSize = 10f
                textSizes.discountTextSize = 8f
                textSizes.notDiscountedTextSize = 10f
                textSizes.addToCartTextSize = 12f
            }
        }
        if (AppSettings.creditCardSpecialDiscount!! > 0) {
            when (textSizes.level) {
                2 -> {
                    textSizes.tagTextSize = 11f
                    textSizes.discountTextSize = 9f
                }
                3 -> {
                    textSizes.tagTextSize = 9f
                    textSizes.discountTextSize = 7f
                }
            }
        }
    }

    /**
     * Binds one row. The image pager and its indicator are set up first, then text styles, tag
     * positions, prices and controls; click targets are registered at the end or, on the two early
     * returns, just before returning.
     */
    override fun convert(holder: BaseViewHolder?, item: ProductItem?) {

        viewPager = holder?.getView(R.id.view_pager)
        pagerIndicator = holder?.getView(R.id.pagerIndicator)

        holder?.let {
            // Header rows shift adapter positions; subtracting them gives the index into
            // productList and imageLists. Example: one header and adapterPosition 3 give index 2.
            val position = if(headerLayoutCount > 0) it.adapterPosition - headerLayoutCount else it.adapterPosition

            loadImagePager(itemPosition = position)
        }

        imagePagerAdapter?.setOnItemChildClickListener(PagerClickListener(holder))

        // Local to this bind and captured by the favorite listener and its callbacks; it blocks
        // new taps until a server callback re-enables them.
        var clickable = true

        // Every row uses the first product's ratio, not its own; an empty list gives 1, and a
        // value below minImageRatio is raised to it. Example: first ratio 0.5 with minimum 0.75
        // gives 0.75.
        var ratio = productList.firstOrNull()?.image_ratio ?: 1f
        val firstImageRatio : Float  = ratio

        if (ratio < AppSettings.minImageRatio!!) {
            ratio = AppSettings.minImageRatio!!
        }
        Logger.d(logTag, "firstImageRatio: $firstImageRatio,ratio: $ratio ")
        textSizes.imageRatio = ratio

        // Reduces to display_vat == "1" or a VipBrands app. Example: display_vat "0" in another
        // app type gives false, so sellPrice stays without VAT and the VAT label is appended.
        isVipBrand = ((item?.display_vat != "1") && (ApplicationsManager.appConfig().appType == ApplicationsManager.AppType.VipBrands)) || (item?.display_vat == "1")

        // These views and the holder are forced non-null; a null holder throws here.
        val constraintLayout = holder?.getView<ConstraintLayout>(R.id.product_container)!!
        val addToCartContainer = holder.getView<CardView>(R.id.add_to_cart_container)!!
        val priceContainer = holder.getView<LinearLayout>(R.id.price_container)!!

        holder.getView<TextView>(R.id.title)?.run {
            this.text = item?.title
            textSize = textSizes.titleTextSize
            typeface = AppFonts.boldFont()
        }

        (viewPager?.layoutParams as ConstraintLayout.LayoutParams).run {
            Logger.d(logTag,"H," + 1 / textSizes.imageRatio)
            dimensionRatio = "H," + 1 / textSizes.imageRatio
        }

        holder.getView<TextView>(R.id.new_product)!!.run {
            DataBindingAdatpers.setNewTag(this, textSizes.level)
            textSize = textSizes.tagTextSize
            typeface = AppFonts.regularFont()
        }

        holder.getView<TextView>(R.id.s1)!!.run {
            DataBindingAdatpers.setS1Tag(this, textSizes.level)
            textSize = textSizes.tagTextSize
            typeface = AppFonts.regularFont()
        }

        holder.getView<TextView>(R.id.s2).run {
            DataBindingAdatpers.setS2Tag(this, textSizes.level)
            textSize = textSizes.tagTextSize
            typeface = AppFonts.regularFont()
        }

        holder.getView<TextView>(R.id.stock).run {
            textSize = textSizes.tagTextSize
            typeface = AppFonts.regularFont()
        }

        holder.getView<ImageView>(R.id.favorite)!!.run {
            DataBindingAdatpers.setFavoriteTag(this, textSizes.level, item != null && item.favoriteActive)
            // Local per bind, so a logged-out user sees the login toast at most once until the row
            // is bound again.
            var loginPeymTriggered: Boolean = false
            setOnClickListener {
                Logger.d(logTag,"Favorite Button clicked.")

                if (ShopperPreferences.instance.isLoggedIn) {
                    if(clickable){
                        clickable = false
                        // Removal path: the server call, a local database delete on a GlobalScope
                        // coroutine, and the flag and icon change all start at once, without
                        // waiting for the server; its callbacks only re-enable taps.
                        if(item != null && item.favoriteActive){
                            val favDelete = FavoriteAddOrDeletePresenter(object : FavoriteDeleteView{
                                override fun onRemoveFavoriteSuccess(
                                    responseData: FavoriteData,
                                    message: String,
                                    product: ProductItem
                                ) {
                                    Logger.d(logTag,"removeFavoriteSuccess product : $product  data : $responseData  message : $message")
                                    clickable = true
                                }

                                override fun onRemoveFavoriteFailed(responseData: FavoriteData, message: String) {
                                    Logger.d(logTag,"removeFavoriteFailed data -> $responseData message  -> $message")
                                    clickable = true
                                }

                            })
                            favDelete.addOrRemoveFavorite(FavoriteData(item.id ?: "", subProductId = "", title = item.title ?: ""))
                            GlobalScope.launch {
                                AppDataBase.getInstance(mContext).favoriteDao().deleteByProductId(productId = item.id)
                            }
                            item.favoriteActive = false
                            DataBindingAdatpers.setFavoriteTag(this, textSizes.level, item.favoriteActive)
                        }else{
                            val favAdd = FavoriteAddRepository(object : FavoriteAddCallback{
                                override fun onFavoriteAdded(
                                    responseData: FavoriteData,
                                    message: String,
                                    product: ProductItem
                                ) {
                                    Logger.d(logTag,"addFavoriteSuccess product : $product  data : $responseData  message : $message")
                                    clickable = true
                                }

                                override fun onFavoriteAddFailed(responseData: FavoriteData, message: String) {
                                    Logger.d(logTag,"addFavoriteFailed data -> $responseData message  -> $message")
                                    clickable = true
                                }

                            })
                            // Add path, mirroring removal: addFavorite, a local save through
                            // Helper and the immediate flag and icon update; a null item still
                            // calls addFavorite and shows the icon as active.
                            favAdd.addFavorite(FavoriteData(item?.id?:"",subProductId = "",title = item?.title?:""))
                            if (item != null) {
                                Helper.saveFavoriteToLocalDb(item)
                            }
                            item?.favoriteActive = true
                            DataBindingAdatpers.setFavoriteTag(this, textSizes.level, item?.favoriteActive ?: true)
                        }
                    }else{
                        Logger.d(logTag,"favorite button clickable : $clickable")
                    }
                } else {
                    if(loginPeymTriggered.not()) {
                        loginPeymTriggered = true
                        Toasty.info(mContext, mContext.getString(R.string.must_login_to_this_feature)).show()
                    }
                }
            }
        }

        holder.getView<TextView>(R.id.discount_percent).run {
            background = ColorsAndBackgrounds.commonDiscountBackground
            textSize = textSizes.discountTextSize
            typeface = AppFonts.regularFont()
        }

        holder.getView<TextView>(R.id.price_not_discounted).run {
            textSize = textSizes.notDiscountedTextSize
            typeface = AppFonts.boldFont()
        }

        holder.getView<TextView>(R.id.price_sell).run {
            setTextColor(ColorsAndBackgrounds.appMainColor)
            textSize = textSizes.discountTextSize
            typeface = AppFonts.regularFont()
        }

        val addToCartText = holder.getView<TextView>(R.id.add_to_cart)
        addToCartText.run {
            textSize = textSizes.addToCartTextSize
            typeface = AppFonts.regularFont()
        }

        // Favorite and new-product tags are placed only when their configured position is not
        // hide; the new tag's visibility is decided again further down.
        if (AppConfig.instance.favoriteListPosition != TagPosition.hide) {
            applyTagPosition(AppConfig.instance.favoriteListPosition,holder.getView<ImageView>(R.id.favorite),constraintLayout)
        } else {
            holder.getView<ImageView>(R.id.favorite).visibility = View.GONE
        }

        if (AppConfig.instance.newListPosition != TagPosition.hide) {
            applyTagPosition(AppConfig.instance.newListPosition,holder.getView<TextView>(R.id.new_product),constraintLayout)
        } else {
            holder.getView<TextView>(R.id.new_product).visibility = View.GONE
        }

        // VIP mode adds VAT to the sell price; the not-discounted price always gets VAT added.
        sellPrice = if (isVipBrand)
            Tool.addVat(item?.price_sell ?: 0.0, item?.vat ?: 0)
        else
            item?.price_sell ?: 0.0

        notDiscountedPrice =
            Tool.addVat(item?.price_not_discounted ?: 0.0, item?.vat ?: 0)

        // In-stock and out-of-stock rows use separate configured positions and backgrounds; a
        // non-empty stockOutText replaces the default out-of-stock string.
        if (item?.in_stock == true) {
            if(AppConfig.instance.stockListPosition != TagPosition.hide) {
                applyTagPosition(AppConfig.instance.stockListPosition,holder.getView<TextView>(R.id.stock),constraintLayout)
            } else {
                holder.getView<TextView>(R.id.stock).visibility = View.GONE
            }

            holder.getView<TextView>(R.id.stock).run {
                background = ColorsAndBackgrounds.commonInStockBackground
                text = mContext.getString(R.string.in_stock)
            }
        } else {
            if(AppConfig.instance.stockOutListPosition != TagPosition.hide) {
                applyTagPosition(AppConfig.instance.stockOutListPosition,holder.getView<TextView>(R.id.stock),constraintLayout)
            } else {
                holder.getView<TextView>(R.id.stock).visibility = View.GONE
            }

            holder.getView<TextView>(R.id.stock).run {
                background = ColorsAndBackgrounds.commonStockOutBackground
                text = if (AppConfig.instance.stockOutText.isNullOrEmpty())
                    mContext.getString(R.string.out_stock)
                else
                    AppConfig.instance.stockOutText
            }
        }



        // The s1 and s2 tags need both a visible position and the product flag named by the
        // configured relation tag; a null item is checked against a new ProductItem().
        if(AppConfig.instance.s1ListPosition != TagPosition.hide){
            if(isTagEnabled(item ?: ProductItem(),relationTag = AppSettings.s1TagData?.relationTag ?: ""))
                applyTagPosition(AppConfig.instance.s1ListPosition,holder.getView<TextView>(R.id.s1),constraintLayout)
            else
                holder.getView<TextView>(R.id.s1).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.s1).visibility = View.GONE
        }

        if (AppConfig.instance.s2ListPosition != TagPosition.hide) {
            if(isTagEnabled(item ?: ProductItem(),relationTag = AppSettings.s2TagData?.relationTag ?: ""))
                applyTagPosition(AppConfig.instance.s2ListPosition,holder.getView<TextView>(R.id.s2),constraintLayout)
            else
                holder.getView<TextView>(R.id.s2).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.s2).visibility = View.GONE
        }

        // Runs after applyTagPosition made the tag visible, so it has the final say: only products
        // with is_new_product "1" keep it.
        if (item?.is_new_product == "1") {
            holder.getView<TextView>(R.id.new_product).visibility =
                if (AppConfig.instance.newListPosition != TagPosition.hide) View.VISIBLE else View.GONE
        } else {
            holder.getView<TextView>(R.id.new_product).visibility = View.GONE
        }

        val discountPercent = holder.getView<TextView>(R.id.discount_percent)
        val priceNotDiscounted = holder.getView<TextView>(R.id.price_not_discounted)

        // A null is_discount_active passes the first test but fails the second, since null ==
        // false is false; blank and "0" also skip the discount views.
        if (item?.is_discount_active != "0" &&
            item?.is_discount_active?.isBlank() == false &&
            item.is_display_discounted_active != "0"
        ) {
            if (AppSettings.isHideDiscountPercentView!!) {
                discountPercent.visibility = View.GONE
            } else {
                discountPercent.visibility = View.VISIBLE
                discountPercent.text = "%${item.discount_percent}"
            }
            priceNotDiscounted.visibility = View.VISIBLE
            // The Turkish locale groups with dots and uses a decimal comma, with virguleChar as
            // the digit count. Example: virguleChar 2 and 1234.5 give "1.234,50".
            priceNotDiscounted.text = "${
                String.format(
                    Locale("tr","TR"),
                    "%,." + ShopperPreferences.instance.virguleChar + "f",
                    notDiscountedPrice
                )
            } ${item.target_currency}"
            priceNotDiscounted.paintFlags = priceNotDiscounted.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            discountPercent.visibility = View.GONE
            // INVISIBLE keeps the space the struck-through price would take, unlike GONE.
            priceNotDiscounted.visibility = View.INVISIBLE
        }

        // The sell price in the same format, followed by the VAT label when not in VIP mode.
        val discountPriceCOD = "${
            String.format(
                Locale("tr","TR"),
                "%,." + ShopperPreferences.instance.virguleChar + "f",
                sellPrice
            )
        } ${item?.target_currency}${if (isVipBrand) "" else " ${mContext.getString(R.string.vat)}"}"

        // With a credit-card special discount, the price shows two lines: the COD price and the
        // card price lowered by that percent. Example: sellPrice 200 and discount 10 give 180. The
        // not-discounted price is hidden in this case.
        if(AppSettings.creditCardSpecialDiscount!! > 0.0) {
            holder.getView<TextView>(R.id.price_sell).maxLines = 2
            holder.getView<TextView>(R.id.price_sell).typeface = android.graphics.Typeface.DEFAULT
            priceNotDiscounted.visibility = View.GONE
            val discountPriceCC = "${
                String.format(
                    Locale("tr","TR"),
                    "%,." + ShopperPreferences.instance.virguleChar + "f",
                    sellPrice - (AppSettings.creditCardSpecialDiscount!! * sellPrice / 100)
                )
            } ${item?.target_currency}"
            // Html.fromHtml with a mode flag exists only from API 24; older versions use the
            // single-argument form.
            holder.getView<TextView>(R.id.price_sell).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml("<p>COD: $discountPriceCOD<br><font color='#e56b4e'><b>CC\u00a0\u00a0 : $discountPriceCC<b></font></p>",
                    Html.FROM_HTML_MODE_COMPACT)
            else
                Html.fromHtml("<p>COD: $discountPriceCOD<br><font color='#e56b4e'><b>CC\u00a0\u00a0 : $discountPriceCC<b></font></p>")
        } else {
            holder.getView<TextView>(R.id.price_sell).text = discountPriceCOD
        }

        // Prices and the cart button appear only when is_display_product is not "1"; "1" hides
        // both.
        if (item?.is_display_product != "1") {
            // Dealer-only or login-gated prices hide both containers for logged-out users. Click
            // targets are registered before this early return, since the ones at the end would be
            // skipped.
            if (AppSettings.isForceDealer!!
                || AppSettings.hidePricesIfNoLogin!!) {
                if(!ShopperPreferences.instance.isLoggedIn){
                    priceContainer.visibility = View.GONE
                    addToCartContainer.visibility = View.GONE
                    holder.addOnClickListener(R.id.add_to_cart_container).addOnClickListener(R.id.product_container)
                        .addOnClickListener(R.id.view_pager)
                    return
                }
            }
            // Out-of-stock products lose prices and the cart button when hidePricesIfNoStock is
            // set; a null in_stock does not count as out of stock.
            if(AppSettings.hidePricesIfNoStock!! && item?.in_stock == false){
                priceContainer.visibility = View.GONE
                addToCartContainer.visibility = View.GONE
                holder.addOnClickListener(R.id.add_to_cart_container).addOnClickListener(R.id.product_container)
                    .addOnClickListener(R.id.view_pager)
                return
            }
            priceContainer.visibility = View.VISIBLE

            // The quantity control needs the global setting and the item's own flag; it shows the
            // stored count with its unit, or the add-to-cart label if no count is set yet.
            if (AppSettings.showAddCartInList!! && item != null && item.can_add_cart_in_list) {
                addToCartContainer.visibility = View.VISIBLE
                addToCartContainer.setCardBackgroundColor(ColorStateList.valueOf(ColorsAndBackgrounds.appMainColor))

                var defaultText = if(item.productCount != null) "${item.productCount?.productDecimalFormat()} ${item.stock_unit}" else mContext.getString(R.string.add_to_cart)
                addToCartText.text = defaultText
                // New listeners replace the ones a recycled row had, so each button acts on the
                // item bound now.
                holder.getView<MaterialButton>(R.id.plus_button).setOnClickListener {
                    defaultText = updateProductCount(true,item)
                    addToCartText.text = defaultText
                }
                holder.getView<MaterialButton>(R.id.minus_button).setOnClickListener{
                    defaultText = updateProductCount(false,item)
                    addToCartText.text = defaultText
                }
            } else {
                addToCartContainer.visibility = View.GONE
            }
        } else {
            priceContainer.visibility = View.GONE
            addToCartContainer.visibility = View.GONE
        }

        // Registers the cart container, the whole card and the pager as child click targets for
        // the adapter's item child click listener.
        holder.addOnClickListener(R.id.add_to_cart_container).addOnClickListener(R.id.product_container)
            .addOnClickListener(R.id.view_pager)
    }

    /**
     * Sets the level and recomputes sizes; rows already bound keep their old sizes until they are
     * bound again.
     */
    fun setTextScale(level: Int) {
        textSizes.level = level
        applyTextSizeByLevel()
    }

}
