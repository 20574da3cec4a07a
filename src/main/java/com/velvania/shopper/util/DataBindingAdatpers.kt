/*
 * Holds the data-binding adapters that layout XML reaches through custom attributes, plus two
 * helpers that read EditText text back as numbers. Each function is @JvmStatic on a singleton
 * object, so generated binding code can call it statically. Values from binding expressions flow
 * into view text, colors, backgrounds, sizes and images. Colors and drawables come from
 * ColorsAndBackgrounds, and tag, icon and order settings come from AppSettings and
 * ShopperPreferences, all read at the moment of binding. A view therefore reflects a settings
 * change only when it is bound again, and remote icons arrive later through Glide.
 */
package com.velvania.shopper.util

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.velvania.mado.R
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import java.util.Calendar
import java.util.Locale
import org.jetbrains.anko.dip

object DataBindingAdatpers {

    /**
     * Log tag for the Logger.d calls below; it holds the object's simple class name.
     */
    private var TAG = DataBindingAdatpers::class.java.simpleName

    @JvmStatic
    @BindingAdapter("relativeTime")
    fun relativeTime(view: TextView, timestamp: Long) {
        // The timestamp is in seconds, so it is scaled to milliseconds. For example, 1700000000
        // becomes 1700000000000 ms and is compared with the current time. With MINUTE_IN_MILLIS,
        // minutes are the finest unit the span string reports.
        val now = Calendar.getInstance()
        view.text = DateUtils.getRelativeTimeSpanString(
            timestamp * 1000,
            now.timeInMillis, DateUtils.MINUTE_IN_MILLIS
        )
    }

    @JvmStatic
    @BindingAdapter(value = ["timeStamp"])
    fun setTimeStamp(view: TextView, timeStamp: Long) {
        // Seconds are converted to milliseconds before formatting. Any exception from the
        // formatter is logged and leaves the field empty rather than stale.
        try {
            view.text = Toolkt.sdf.format(timeStamp * 1000)
        } catch (e: Exception) {
            Logger.d(TAG, "timeStamp çevrilemedi -> ${e.message}")
            view.text = ""
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["timeStampWithSecond"])
    fun setTimeStampWithSecond(view: TextView, timeStamp: Long) {
        // Same seconds-to-milliseconds conversion as setTimeStamp, but with Toolkt's sdfWithSecond
        // formatter; on failure the text is cleared.
        try {
            view.text = Toolkt.sdfWithSecond.format(timeStamp * 1000)
        } catch (e: Exception) {
            Logger.d(TAG, "timeStamp çevrilemedi -> ${e.message}")
            view.text = ""
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["timeStampForOrder"])
    fun setTimeStampForOrder(view: TextView, timeStamp: Long) {
        // Same conversion as setTimeStamp using Toolkt's sdfForOrder formatter; a formatting
        // failure empties the view.
        try {
            view.text = Toolkt.sdfForOrder.format(timeStamp * 1000)
        } catch (e: Exception) {
            Logger.d(TAG, "timeStamp çevrilemedi -> ${e.message}")
            view.text = ""
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["setDouble"])
    fun setDouble(view: EditText, doubleValue: Double) {
        // Despite its name, isEmpty ends up as "the text should be rewritten." It is true for an
        // empty field, becomes true or false by comparing the parsed text with the new value, and
        // stays false when the text cannot be parsed.
        var isEmpty = view.text.isEmpty()
        if (!isEmpty) try {
            // A comma is taken as the decimal separator, so "12,5" parses as 12.5. If doubleValue
            // is also 12.5, nothing is written and the field's current text stays as the user
            // typed it.
            val value1 = view.text.toString().replace(",", ".").toDouble()
            val value2 = doubleValue
            isEmpty = value1 != value2

        } catch (e: NumberFormatException) {
            Logger.d(TAG, e.message!!)
        }
        // A value of 0.0 is never written. An empty field stays empty, and text that matches or
        // cannot be parsed is left alone.
        if (isEmpty && doubleValue != 0.0)

            view.setText(Toolkt.decimalFormat.format(doubleValue))

    }

    /**
     * Returns the field's text as an Int, or 0 when it is empty or not a whole number. For
     * example, "7" gives 7, while "7.5" and "" give 0.
     */
    @JvmStatic
    fun getTextAsInt(view: EditText) = try {
        view.text.toString().toInt()
    } catch (e: Exception) {
        Logger.d(TAG, "edittext alanı int cast edilemedi.")
        0
    }

    @JvmStatic
    fun getTextAsDouble(view: EditText) = try {
        val text = view.text.toString()
        // Read as setDouble reads it: a comma is accepted as the decimal separator. Example:
        // "12,50" is 12.5 and "12" is 12.0. Text that is no number throws NumberFormatException
        // and yields 0.0.
        text.replace(",", ".").toDouble()
    } catch (ex: NumberFormatException) {
        0.0
    }

    /**
     * The attribute value goes straight to View.visibility, so it must be one of View.VISIBLE,
     * View.INVISIBLE or View.GONE.
     */
    @JvmStatic
    @BindingAdapter(value = ["initVisibility"])
    fun setInitVisibility(view: View, initVisibility: Int) {
        view.visibility = initVisibility
    }

    @JvmStatic
    @BindingAdapter(value = ["text"])
    fun setText(view: TextView, text: Int) {
        // Converting to a string first makes the number appear as text; TextView.setText(Int)
        // would instead look it up as a string resource id.
        view.text = "$text"
    }

    @JvmStatic
    @BindingAdapter(value = ["textFont"])
    fun setTypeFace(view: TextView, type: String) {
        // Maps a font keyword to an AppFonts typeface. Any unrecognised keyword falls back to
        // medium, the same as "medium".
        when (type) {
            "bold" -> view.typeface = AppFonts.bold()
            "regular" -> view.typeface = AppFonts.regular()
            "medium" -> view.typeface = AppFonts.medium()
            "semi_bold" -> view.typeface = AppFonts.semiBold()
            else -> view.typeface =
                AppFonts.medium()
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["dynamicBackground"])
    fun setDynamicBackground(view: View, type: String) {
        // Each keyword picks a drawable from ColorsAndBackgrounds. A keyword not listed here
        // leaves the view's current background untouched.
        when (type) {
            "filter" -> view.background =
                ColorsAndBackgrounds.filterBackground
            "filter_outline" -> view.background =
                ColorsAndBackgrounds.filterOutlineBackground
            "main_button" -> view.background =
                ColorsAndBackgrounds.mainColorButtonBackground
            "main_outline" -> view.background =
                ColorsAndBackgrounds.mainColorOutlineBackground
            "detail_variant_selected" -> view.background =
                ColorsAndBackgrounds.detailVariantSelectedBackground
            "detail_feature_arrow" -> view.background =
                ColorsAndBackgrounds.detailFeatureArrowBackground
            "detail_add_cart" -> view.background =
                ColorsAndBackgrounds.detailAddToCartBackground
            "detail_discount_active" -> view.background =
                ColorsAndBackgrounds.detailDiscountActiveBackground
            "detail_discount_passive" -> view.background =
                ColorsAndBackgrounds.detailDiscountPassiveBackground
            "cart_buy_button" -> view.background =
                ColorsAndBackgrounds.cartBuyButtonBackground
            "cart_campaign_button" -> view.background =
                ColorsAndBackgrounds.cartCampaignButtonBackground
            "discount" -> view.background =
                ColorsAndBackgrounds.commonDiscountBackground
            "tag_new" -> view.background =
                ColorsAndBackgrounds.commonNewTagBackground
            "tag_stock" -> view.background =
                ColorsAndBackgrounds.commonInStockBackground
            "tag_stock_out" -> view.background =
                ColorsAndBackgrounds.commonStockOutBackground
            "change_display" -> view.background =
                ColorsAndBackgrounds.changeDisplayBackground
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["dynamicBackgroundColor"])
    fun setDynamicBackgroundColor(view: View, type: String) {
        // Sets a flat color for three keywords only; any other keyword leaves the background color
        // unchanged.
        when (type) {
            "tag_new" -> {
                view.setBackgroundColor(ColorsAndBackgrounds.commonNewTagAndBackgroundColor)
            }
            "social_media" -> {
                view.setBackgroundColor(ColorsAndBackgrounds.socialMediaBackgroundColor)
            }
            "left_menu_accardion" -> {
                view.setBackgroundColor(ColorsAndBackgrounds.leftMenuAccordionBackgroundColor)
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["dynamicTextColor"])
    fun setDynamicTextColor(view: TextView, type: String) {
        // Color is applied only if the view is visible at bind time. A hidden or gone view keeps
        // its old color until it is bound again while visible.
        if (view.visibility == View.VISIBLE) {

            when (type) {
                "main" -> view.setTextColor(ColorsAndBackgrounds.appMainColor)
                "left_menu_accardion" -> {
                    view.setTextColor(ColorsAndBackgrounds.leftMenuAccardionTextColor)
                }
                "cart_use_coupon" -> {
                    view.setTextColor(ColorsAndBackgrounds.cartUseCouponColor)
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["dynamicTextDrawableColor"])
    fun setDynamicTextDrawableColor(view: TextView, type: String) {
        // Only the "main" keyword is handled, and only for a visible view. Every non-null compound
        // drawable (left, top, right, bottom) is recolored.
        if (view.visibility == View.VISIBLE) {

            when (type) {
                "main" -> {
                    val compoundDrawables = view.compoundDrawables
                    for (drawable in compoundDrawables) {
                        // SRC_IN keeps each drawable's shape and alpha but replaces its colors
                        // with the app's main color.
                        drawable?.colorFilter = PorterDuffColorFilter(
                            ColorsAndBackgrounds.appMainColor,
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["iconTintColor"])
    fun setIconTintColor(icon: ImageView, colorId: Int) {
        // setColorFilter(Int) treats the value as an ARGB color, so the binding must pass a
        // resolved color, not a color resource id.
        icon.setColorFilter(colorId)
    }

    @JvmStatic
    @BindingAdapter("imageResource")
    fun setImageResource(view: ImageView, imageResource: Int) {
        // The value must be a drawable resource id.
        view.setImageResource(imageResource)
    }

    @JvmStatic
    @BindingAdapter("imageUri")
    fun setImageUri(view: ImageView, imageUri: Uri) {
        // This overload of "imageUri" handles Uri values; the String? overload below shares the
        // same attribute name and is chosen by argument type.
        view.setImageURI(imageUri)
    }

    @JvmStatic
    @BindingAdapter("circleImageUrl")
    fun loadCircleImage(imageView: ImageView, url: String) {
        // Delegates to the loadCircleUrl extension on ImageView.
        imageView.loadCircleUrl(url)
    }

    @JvmStatic
    @BindingAdapter(value = ["imageUri"])
    fun setImageUri(view: ImageView, imageUri: String?) {
        // A null string clears the image; otherwise the string is parsed as a Uri and shown.
        if (imageUri == null)
            view.setImageURI(null)
        else
            view.setImageURI(Uri.parse(imageUri))
    }

    @JvmStatic
    @BindingAdapter("productSpan")
    fun setProductWidth(view: RecyclerView, productSpan: Int) {
        // Each item's width is the screen width divided by the span, in whole pixels. For example,
        // 1080 / 2 gives 540 and 1080 / 3 gives 360. A span of 0 throws ArithmeticException. The
        // height wraps its content, and any earlier layout params are replaced.
        view.layoutParams = RecyclerView.LayoutParams(Toolkt.screenWidth / productSpan, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @JvmStatic
    @BindingAdapter(value = ["booleanPrice", "currency"])
    fun setBinaryPrice(view: TextView, price: Double = 0.0, currency: String = "") {
        // Data binding requires both attributes by default, so this runs only when booleanPrice
        // and currency are both set. The format is built at runtime from virguleCharOrder: with 2
        // it is "%,.2f", and 1234.5 becomes "1,234.50" in an English locale before the currency is
        // appended after a space.
        view.text = "${String.format(
            Locale.getDefault(),
            "%,.${ShopperPreferences.instance.virguleCharOrder}f",
            price
        )} ${currency}"
    }

    @JvmStatic
    @BindingAdapter(value = ["binaryPriceWithZero"])
    fun setBinaryPriceWithZero(view: TextView, price: Double) {
        // Formatting comes from the decimalFormatWithZero extension, and the suffix " TL" is fixed
        // regardless of any currency setting.
        view.text = "${price.decimalFormatWithZero()} TL"
    }

    @JvmStatic
    @BindingAdapter(value = ["addressLine1", "addressLine2", "addressLine3"])
    fun setAddress(view: TextView, address: String = "", town: String = "", city: String = "") {
        // All three attributes are required. The result looks like "Main St 5, Central / Capital":
        // the street, then the town and city split by a slash.
        view.text = "$address, $town / $city"
    }

    @JvmStatic
    @BindingAdapter("heightSizeInDip")
    fun setWidthHeight(view: View, size: Float) {
        // Both dimensions get the same size, converted from dip to pixels via Anko. For example,
        // 24 at density 2.0 gives 48 px. The existing layout params are changed in place, so they
        // must already exist.
        view.layoutParams.height = view.context.dip(size)
        view.layoutParams.width = view.context.dip(size)
    }

    @JvmStatic
    @BindingAdapter("textSizeDip")
    fun setTextSizeDip(textView: TextView, size: Float) {
        textView.setTextSize(size)
    }

    @JvmStatic
    @BindingAdapter(value = ["intText"])
    fun setText(view: EditText, text: Int) {
        // Zero is shown as an empty field rather than "0"; any other number is shown as its
        // decimal text.
        if (text != 0)
            view.setText("$text")
        else
            view.setText("")
    }

    @JvmStatic
    @BindingAdapter(value = ["drawableStart"])
    fun setTextViewStartDrawable(view: TextView, drawableId: Int) {
        // VectorDrawableCompat inflates the vector for any API level.
        val drawable = VectorDrawableCompat.create(view.resources, drawableId, view.context.theme)
        // compoundDrawables is ordered left, top, right, bottom. Only slot 0 is replaced, and the
        // other three are passed back unchanged.
        val drawables = view.compoundDrawables

        view.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3])
    }

    @JvmStatic
    @BindingAdapter(value = ["drawableEnd"])
    fun setTextViewEndDrawable(view: TextView, drawableId: Int) {
        val drawable = VectorDrawableCompat.create(view.resources, drawableId, view.context.theme)
        val drawables = view.compoundDrawables

        // Index 2 is the end slot; the other three compound drawables are kept.
        view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3])
    }

    @JvmStatic
    @BindingAdapter(value = ["trackOrderButtonBackground"])
    fun setTrackOrderButton(view: TextView, orderCode: String) {
        // isBlank treats an empty or whitespace-only code as missing. Such a code gets the grey
        // background and disables the button; any other code gets the orange selector and enables
        // it.
        if (orderCode.isBlank()) {
            view.background = ContextCompat.getDrawable(
                view.context,
                R.drawable.grey400_background_padding_radius
            )
            view.isEnabled = false
        } else {
            view.background = ContextCompat.getDrawable(
                view.context,
                R.drawable.selector_orange_radius
            )
            view.isEnabled = true
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["setAnimation"])
    fun setAnimation(view: ImageView, type: String) {
        // The type is lowercased, so "Loading" and "LOADING" both match. Every type loads the same
        // GIF, and only "loading" adds fitCenter.
        when (type.lowercase()) {
            "loading" -> Glide.with(view.context)
                .asGif()
                .fitCenter()
                .load(R.drawable.loading_progress)
                .into(view)
            else -> Glide.with(view.context)
                .asGif()
                .load(R.drawable.loading_progress)
                .into(view)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["drawableStartEdit"])
    fun setEditTextStartDrawable(view: EditText, drawableId: Int) {
        // Same as setTextViewStartDrawable but typed for EditText: slot 0 gets the new vector and
        // the other three slots are kept.
        val drawable = VectorDrawableCompat.create(view.resources, drawableId, view.context.theme)
        val drawables = view.compoundDrawables

        view.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3])
    }

    @JvmStatic
    @BindingAdapter("orderCancelableButton", "creationTime")
    fun setOrderCancelableButton(view: TextView, orderStatusId: String, creationTime: Long?) {
        // Status ids whose orders may be cancelled or returned. The two lists share no id, so at
        // most one of the two middle branches can apply.
        val cancelableCodes = listOf("2", "3", "4", "7", "12", "13")
        val returnableCodes = listOf("8", "11")

        // ""Sipariş İptal/İade Et" parametresi pasif ise hiçbir zaman iptal/iade dönüş butonu aktif olmayacak.
        if (!ShopperPreferences.instance.isOrderCancelable && !ShopperPreferences.instance.isOrderCanReturn) {
            view.isVisible = false
        } else if (cancelableCodes.contains(orderStatusId) && ShopperPreferences.instance.isOrderCancelable) {
            // Sipariş iptal edilebilir.
            view.isVisible = true
            // The tag records the button's state for whoever reads it: "1" means cancel, "2" means
            // return request, "0" means inactive. The first branch above leaves the tag and color
            // as they were.
            view.tag = "1"  // Cancel order TAG
            view.setTextColor(ContextCompat.getColor(view.context, R.color.md_orange_500))
            view.setText(R.string.cancel_order)
        } else if (returnableCodes.contains(orderStatusId) && ShopperPreferences.instance.isOrderCanReturn) {
            // Sipariş iade edilebilir mi ?
            val deadLineDate = ShopperPreferences.instance.orderReturnableDay + (creationTime
                ?: 0L)
            // The deadline is orderReturnableDay added as is to creationTime, and both are
            // compared with the current time in seconds. For example, creationTime 1000 and
            // orderReturnableDay 500 give a deadline of 1500, so at now = 1600 the button is
            // hidden. A null creationTime counts as 0.
            val now = System.currentTimeMillis() / 1000
            // An orderReturnableDay of 0 disables the time limit, so such orders always take the
            // returnable branch.
            if (now > deadLineDate && ShopperPreferences.instance.orderReturnableDay != 0L) {
                // İade süresi bitmiş.
                Logger.d(
                    TAG,
                    "Sipariş geçerli değil. now: $now, deadLine: $deadLineDate, orderTime: $creationTime"
                )
                // The expired case hides the button and marks it inactive but does not change its
                // text.
                view.isVisible = false
                view.tag = "0"  // Pasif TAG
                view.setTextColor(ContextCompat.getColor(view.context, R.color.md_grey_400))
            } else {
                // İade edilebilir.
                Logger.d(
                    TAG,
                    "Sipariş süresi geçerli. now: $now, deadLine: $deadLineDate"
                )
                view.isVisible = true
                view.tag = "2"  // Return order TAG
                view.setTextColor(ContextCompat.getColor(view.context, R.color.md_orange_500))
                view.setText(R.string.create_return_request)
            }
        } else {
            // Pasif
            view.isVisible = false
            // Reached for any status in neither list, or one whose matching setting is off.
            view.tag = "0"  // Pasif TAG
            view.setTextColor(ContextCompat.getColor(view.context, R.color.md_grey_400))
        }
    }

    /**
     * NEW TAG ---------------------------------------------------------------------------------------------
     */
    @JvmStatic
    @BindingAdapter("newTag")
    fun setNewTag(view: TextView, displayType: Int) {

        // The icon and the text each take the locale-specific value if it is not blank, and
        // otherwise fall back to the default translation.
        val newTag = AppSettings.newTagData
        val iconUrl = newTag?.translation?.getLocaleValueWithDefault()?.icon.takeIf { !it.isNullOrBlank() }
            ?: newTag?.translation?.default?.icon
        if (iconUrl.isNullOrBlank()) {
            var text = newTag?.translation?.getLocaleValueWithDefault()?.text.takeIf { !it.isNullOrBlank() }
                ?: newTag?.translation?.default?.text
            if (text.isNullOrBlank())
                // If neither translation has text, the app's built-in string resource is used.
                text = view.context.getString(R.string.new_upparcase)

            view.text = text
            view.setTextColor(ColorsAndBackgrounds.commonNewTagAndBackgroundColor)
            view.background = ColorsAndBackgrounds.commonNewTagBackground
            // Padding here is in raw pixels, not dip.
            view.setPadding(8, 8, 8, 8)
        } else {

            // displayType picks the configured size: 0 is the detail display, 1 single, 2 binary,
            // and any other value, including negative ones, the triple size. A missing setting
            // gives 0. For example, a size of 20 at density 3.0 becomes 60 px.
            val size = view.context.dip(when(displayType) {
                0 -> newTag?.sizeDetailDisplay ?: 0
                1 -> newTag?.sizeSingleDisplay ?: 0
                2 -> newTag?.sizeBinaryDisplay ?: 0
                else -> newTag?.sizeTripleDisplay ?: 0
            })
            // The cast requires the view's parent to be a ConstraintLayout; with any other parent
            // it throws ClassCastException.
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.apply {
                leftMargin = 0
                topMargin = 0
                rightMargin = 0
                bottomMargin = 0
                width = size
                height = size
            }
            view.layoutParams = layoutParams


            // The loaded image is set as the view's background rather than as content, and it
            // arrives asynchronously after this method returns.
            val target = object: SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.background = resource
                }
            }
            Glide.with(view.context)
                .load(iconUrl ?: "")
                .apply(RequestOptions().fitCenter())
                .into(target)

        }
    }

    /**
     * FAVORITE TAG ---------------------------------------------------------------------------------------
     */
    @JvmStatic
    @BindingAdapter("favoriteTag", "isFavorite")
    fun setFavoriteTag(view: ImageView, displayType: Int, isFavorite: Boolean) {

        val newTag = AppSettings.favoriteTagData
        // Becomes true when the built-in star drawable is used instead of remote icons, which
        // later controls the padding.
        var usePreSetIcon = false

        val iconActiveUrl = newTag?.iconActive
        // The built-in star is used only when a URL is set but blank. A null favoriteTagData or
        // null URL skips this branch, so Glide can be handed a null URL below.
        if (iconActiveUrl?.isBlank() == true) {
            usePreSetIcon = true

            val icon = ContextCompat.getDrawable(
                view.context,
                if (isFavorite) R.drawable.ic_star_36 else R.drawable.ic_star_outline_36
            )
            view.setImageDrawable(icon)
            // Built-in icons are tinted with the app's main color; remote icons are shown
            // untinted.
            view.setColorFilter(ColorsAndBackgrounds.appMainColor)
        } else {

            val iconNonActiveUrl = AppSettings.favoriteTagData?.iconPassive
            // A blank passive URL also forces the built-in star, even when the active URL is set.
            if (iconNonActiveUrl?.isBlank() == true) {
                usePreSetIcon = true

                val icon = ContextCompat.getDrawable(
                    view.context,
                    if (isFavorite) R.drawable.ic_star_36 else R.drawable.ic_star_outline_36
                )
                view.setImageDrawable(icon)
                view.setColorFilter(ColorsAndBackgrounds.appMainColor)
            } else {
                // The active or passive URL is picked by favorite state and loaded straight into
                // the ImageView.
                val url = if (isFavorite) {
                    AppSettings.favoriteTagData?.iconActive
                } else {
                    AppSettings.favoriteTagData?.iconPassive
                }
                Glide.with(view.context)
                    .load(url)
                    .into(view)
            }
        }

        // Set size
        val size = view.context.dip(when(displayType) {
            // Uses the same displayType-to-size mapping as setNewTag. The size goes into the
            // existing layout params in place, and both dimensions get it.
            0 -> newTag?.sizeDetailDisplay ?: 0
            1 -> newTag?.sizeSingleDisplay ?: 0
            2 -> newTag?.sizeBinaryDisplay ?: 0
            else -> newTag?.sizeTripleDisplay ?: 0
        })
        val layoutParams = view.layoutParams
        layoutParams.apply {
            height = size
            width = size
        }

        // Preset icons get padding depending on the display type.
        if (usePreSetIcon)
            // Display types outside 0 to 3 keep whatever padding the view already had.
            when (displayType) {
                0, 1 -> view.setPadding(8, 8, 8, 8)
                2 -> view.setPadding(4, 4, 4, 4)
                3 -> view.setPadding(3, 3, 3, 3)
            }
    }

    @JvmStatic
    @BindingAdapter("toolbarFavoriteSingle")
    fun setToolbarFavoriteIcon(view: ImageView, isFavorite: Boolean) {

        // Only the exact value "heart" selects heart icons; anything else, including null, gives
        // stars.
        val icon = if (AppSettings.myAccountHeartType == "heart")
            ContextCompat.getDrawable(
                view.context,
                if (isFavorite) R.drawable.ic_heart_24 else R.drawable.ic_heart_outline_24
            )
        else
            ContextCompat.getDrawable(
                view.context,
                if (isFavorite) R.drawable.ic_star_24 else R.drawable.ic_star_outline_24
            )
        view.setImageDrawable(icon)
    }

    @JvmStatic
    @BindingAdapter("tagCustomFavoriteIcon")
    fun setTagCustomFavoriteIcon(view: ImageView, isFavorite: Boolean) {

        // Uses the same icon choice as setFavoriteTag, but without tinting or resizing the view.
        val iconActiveUrl = AppSettings.favoriteTagData?.iconActive
        if (iconActiveUrl?.isBlank() == true) {
            val icon = ContextCompat.getDrawable(
                view.context,
                if (isFavorite) R.drawable.ic_star_36 else R.drawable.ic_star_outline_36
            )
            view.setImageDrawable(icon)
        } else {
            val iconNonActiveUrl = AppSettings.favoriteTagData?.iconPassive
            if (iconNonActiveUrl?.isBlank() == true) {
                val icon = ContextCompat.getDrawable(
                    view.context,
                    if (isFavorite) R.drawable.ic_star_36 else R.drawable.ic_star_outline_36
                )
                view.setImageDrawable(icon)
            } else {
                val url = if (isFavorite) {
                    AppSettings.favoriteTagData?.iconActive
                } else {
                    AppSettings.favoriteTagData?.iconPassive
                }
                Glide.with(view.context)
                    .load(url)
                    .into(view)
            }
        }
    }

    /**
     * SHARE TAG ---------------------------------------------------------------------------------------------
     */
    @JvmStatic
    @BindingAdapter("tagCustomIcon")
    fun setTagCustomIcon(view: ImageView, tag: String) {

        // Tags other than the three listed, and null or empty icon URLs, leave the image
        // unchanged. A whitespace-only URL still goes to Glide, since only null or empty is
        // skipped.
        when(tag) {
            "share" -> {
                val icon = AppSettings.shareTagData?.icon
                if (!icon.isNullOrEmpty()) {
                    Glide.with(view.context)
                        .load(AppSettings.shareTagData?.icon)
                        .into(view)
                }
            }

            "price_alarm" -> {
                val icon = AppSettings.priceAlarmTagData?.icon
                if (!icon.isNullOrEmpty()) {
                    Glide.with(view.context)
                        .load(AppSettings.priceAlarmTagData?.icon)
                        .into(view)
                }
            }

            "stock_alarm" -> {
                val icon = AppSettings.stockAlarmTagData?.icon
                if (!icon.isNullOrEmpty()) {
                    Glide.with(view.context)
                        .load(AppSettings.stockAlarmTagData?.icon)
                        .into(view)
                }
            }
        }
    }

    @JvmStatic
    @BindingAdapter("shareTag")
    fun setShareTag(view: ImageView, displayType: Int) {
        val shareModel = AppSettings.shareTagData

        val url = shareModel?.icon
        // The built-in share icon, tinted with the main color, is used only when the URL is set
        // but blank. A null URL goes to the Glide branch.
        if (url?.isBlank() == true) {
            view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_share))
            view.setColorFilter(ColorsAndBackgrounds.appMainColor)
        } else {
            Glide.with(view.context)
                .load(AppSettings.shareTagData?.icon)
                .into(view)
        }

        // Set size
        val size =
            view.context.dip(when (displayType) {
                // Same displayType-to-size mapping as the other tags, read from the share tag's
                // settings and applied in place to both dimensions.
                0 -> shareModel?.sizeDetailDisplay ?: 0
                1 -> shareModel?.sizeSingleDisplay ?: 0
                2 -> shareModel?.sizeBinaryDisplay ?: 0
                else -> shareModel?.sizeTripleDisplay ?: 0
            })
        val layoutParams = view.layoutParams
        layoutParams.apply {
            height = size
            width = size
        }
    }

    @JvmStatic
    @BindingAdapter("s1Tag")
    fun setS1Tag(view: TextView, displayType: Int) {

        // Same icon-or-text choice as setNewTag, applied to the s1 tag's translations.
        val iconUrl = AppSettings.s1TagData?.translation?.getLocaleValueWithDefault()?.icon.takeIf { !it.isNullOrBlank() }
            ?: AppSettings.s1TagData?.translation?.default?.icon
        if (iconUrl.isNullOrBlank()) {
            // Unlike setNewTag, there is no built-in fallback text here; a missing translation
            // shows an empty string.
            var text = AppSettings.s1TagData?.translation?.getLocaleValueWithDefault()?.text.takeIf { !it.isNullOrBlank() }
                ?: AppSettings.s1TagData?.translation?.default?.text ?: ""

            view.text = text
            // The text path uses white text on the s1 background with 8 px padding.
            view.setTextColor(Color.WHITE)
            view.background = ColorsAndBackgrounds.commonS1TagBackground
            view.setPadding(8, 8, 8, 8)
        } else {

            // displayType picks the size as in setNewTag, and the ConstraintLayout cast has the
            // same parent requirement.
            val size = view.context.dip(when(displayType) {
                0 -> AppSettings.s1TagData?.sizeDetailDisplay ?: 0
                1 -> AppSettings.s1TagData?.sizeSingleDisplay ?: 0
                2 -> AppSettings.s1TagData?.sizeBinaryDisplay ?: 0
                else -> AppSettings.s1TagData?.sizeTripleDisplay ?: 0
            })
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.apply {
                leftMargin = 0
                topMargin = 0
                rightMargin = 0
                bottomMargin = 0
                width = size
                height = size
            }
            view.layoutParams = layoutParams


            // Glide sets the icon as the background once it loads, as in setNewTag.
            val target = object: SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.background = resource
                }
            }
            Glide.with(view.context)
                .load(iconUrl ?: "")
                .apply(RequestOptions().fitCenter())
                .into(target)

        }
    }

    @JvmStatic
    @BindingAdapter("s2Tag")
    fun setS2Tag(view: TextView, displayType: Int) {

        // Mirrors setS1Tag, using the s2 tag's translations, sizes and background.
        val iconUrl = AppSettings.s2TagData?.translation?.getLocaleValueWithDefault()?.icon.takeIf { !it.isNullOrBlank() }
            ?: AppSettings.s2TagData?.translation?.default?.icon
        if (iconUrl.isNullOrBlank()) {
            // A missing translation shows an empty string.
            var text = AppSettings.s2TagData?.translation?.getLocaleValueWithDefault()?.text.takeIf { !it.isNullOrBlank() }
                ?: AppSettings.s2TagData?.translation?.default?.text ?: ""

            view.text = text
            view.setTextColor(Color.WHITE)
            view.background = ColorsAndBackgrounds.commonS2TagBackground
            view.setPadding(8, 8, 8, 8)
        } else {

            // Same size mapping and ConstraintLayout requirement as setS1Tag.
            val size = view.context.dip(when(displayType) {
                0 -> AppSettings.s2TagData?.sizeDetailDisplay ?: 0
                1 -> AppSettings.s2TagData?.sizeSingleDisplay ?: 0
                2 -> AppSettings.s2TagData?.sizeBinaryDisplay ?: 0
                else -> AppSettings.s2TagData?.sizeTripleDisplay ?: 0
            })
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.apply {
                leftMargin = 0
                topMargin = 0
                rightMargin = 0
                bottomMargin = 0
                width = size
                height = size
            }
            view.layoutParams = layoutParams


            // The loaded icon becomes the view's background when Glide delivers it.
            val target = object: SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.background = resource
                }
            }
            Glide.with(view.context)
                .load(iconUrl ?: "")
                .apply(RequestOptions().fitCenter())
                .into(target)

        }
    }
}
