/*
 * Top-level helpers shared across the shopper app, grouped by the kind of value they act on:
 * fragment transactions, currency codes, product and variant lookups, number formatting and
 * checksum validation of digit strings. Image loaders call encodeTurkishCharactersInUrl before
 * handing a URL to Glide. urlWithUserLoginSafety calls changeQuestionMarkExceptFirst to turn a
 * page URL into a sign-in URL for a webview. Language-dependent helpers read ShopperPreferences
 * and AppSettings at call time, so their results follow whatever those hold at that moment.
 * Several helpers come in pairs: a top-level function and an extension with a separate JvmName, so
 * both forms can coexist on the JVM.
 */
package com.velvania.shopper.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.annotation.NonNull
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.velvania.mado.R
import com.velvania.shopper.AppSettings
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.custom_views.AppFonts
import com.velvania.shopper.custom_views.CustomTypefaceSpan
import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.Translation
import com.velvania.shopper.model.VariantItem
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Currency
import java.util.Locale

/**
 * Uses the extension's defaults, so the fragment goes into R.id.fragment with fade animations.
 */
fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) = fragmentManager.addFragment(fragment, tag)

/**
 * The back-stack name also serves as the fragment tag. Passing the animations twice makes popping
 * the back stack fade as well.
 */
fun FragmentManager.addFragment(
    @NonNull fragment : Fragment,
    fragmentStack: String,
    @IdRes containerId: Int = R.id.fragment,
    @AnimRes enterAnimation: Int = android.R.anim.fade_in,
    @AnimRes exitAnimation: Int = android.R.anim.fade_out) {
    beginTransaction()
        .apply {
            setCustomAnimations(enterAnimation, exitAnimation, enterAnimation, exitAnimation)
            addToBackStack(fragmentStack)
            add(containerId, fragment, fragmentStack)
            commit()
        }
}

/**
 * Only 3-, 6- and 8-character strings without a leading '#' get one, e.g. "fff" gives "#fff",
 * while "12345" is returned unchanged.
 */
fun String.addSharp(): String {
    return if (!this.startsWith("#") && (this.length == 6 || this.length == 3 || this.length == 8)) {
        "#$this"
    } else {
        this
    }
}

/**
 * Adds a whole-number percentage, e.g. 100.0 with 18 gives 100 + 0.18 * 100 = 118.0; a negative
 * percentage lowers the amount.
 */
fun addVat(amount: Double, _vat: Int): Double {
    var total = amount
    val vat = _vat.toDouble()
    total += (vat / 100) * amount
    return total
}

/**
 * Only a '?' at index 0 is kept. Every other '?' becomes '&', so "?a?b" gives "?a&b" and "p?a=1"
 * gives "p&a=1".
 */
fun String.changeQuestionMarkExceptFirst() : String {
    var url = this
    var isQuestionMarkSkipped = false

    Logger.d(LogTags.urlForWebview,"changeMark başlangıç ->"+url)

    //url'nin başında ? var mı kontrol edilir.
    if (url.startsWith("?")) {
        url = url.substring(1)
        isQuestionMarkSkipped = true
    }

    //ilk ? dışındakileri & ile değiştirildi
    url = url.replace("?", "&")

    if (isQuestionMarkSkipped) {
        url = "?$url"
    }

    Logger.d(LogTags.urlForWebview,"changeMark son ->"+url)
    return url
}

/**
 * Removes only the ASCII space; tabs and other whitespace stay.
 */
fun String.clearSpace() = this.replace(" ", "")

/**
 * Replaces whatever the primary clip held before, always under the same label.
 */
fun Context.copyToClipboard(text: CharSequence) {
    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText("label", text)
    clipboardManager.setPrimaryClip(clipData)
}

/**
 * Matches only the exact spellings "TL" and "tl"; "Tl" passes through unchanged.
 */
fun String.currencyFixTL() = when (this) {
    "TL", "tl" -> "TRY"
    else -> this
}

fun String.currencyTRYtoTL() = when (this) {
    "TRY", "try" -> "TL"
    else -> this
}

/**
 * "TL" is treated as "TRY"; an invalid code falls back to TRY.
 */
fun String.currencyUniversal(): Currency = try {
    // Only upper-case "TL" is mapped here. Any code Currency.getInstance rejects, such as "tl" or
    // an empty string, ends in the TRY fallback.
    val currencyCode = if (this == "TL") "TRY" else this
    Currency.getInstance(currencyCode)
} catch (e: Exception) {
    Currency.getInstance("TRY")
}

/**
 * Each call registers an extra watcher, so calling it twice on one field runs both actions on
 * every change.
 */
fun EditText.customAfterTextChanged(action: (Editable?) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            action(editable)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

fun Double.decimalFormatWithZero(): String = Toolkt.decimalFormatWithZero.format(this)

/**
 * Every object reachable from original must be Serializable, otherwise writeObject throws
 * NotSerializableException. The result is a new object graph that shares no mutable state with the
 * original.
 */
fun <T : Serializable> deepCopy(original: T?): T? {
    // Check if the original object is null
    if (original == null) return null

    // Create a ByteArrayOutputStream to write the object to a byte array
    val byteArrayOutputStream = ByteArrayOutputStream()
    // Create an ObjectOutputStream to write the object to the ByteArrayOutputStream
    val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
    // Write the original object to the ObjectOutputStream
    objectOutputStream.writeObject(original)
    objectOutputStream.close()

    // Create a ByteArrayInputStream from the ByteArrayOutputStream's byte array
    val byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
    // Create an ObjectInputStream to read the object from the ByteArrayInputStream
    // and cast the object read from it to the original type
    @Suppress("UNCHECKED_CAST")
    return ObjectInputStream(byteArrayInputStream).readObject() as T?
}

/**
 * Only the thirteen listed characters are replaced by their percent-encoded UTF-8 form, with space
 * becoming %20. Other non-ASCII characters and existing percent escapes are left as they are.
 */
fun String.encodeTurkishCharactersInUrl(): String {
    var url = this

    val encodeChars = arrayOf(
        "ü",
        "ç",
        "ı",
        "ö",
        "ğ",
        "ş",
        " ",
        "Ü",
        "Ç",
        "İ",
        "Ö",
        "Ğ",
        "Ş"
    )

    // Each pass works on the output of the previous one, and a replacement never creates a listed
    // character again, so the order of the array does not matter.
    for (index in encodeChars.indices) {
        try {
            url = url.replace(
                encodeChars[index],URLEncoder.encode(encodeChars[index], "UTF-8").replace("+", "%20")
                )
            //TODO :URlEncoder.encode fonksiyonu boşluklar yerine "+" koyuyor."
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }
    // On API level 19 and below, every "https" substring in the string, not just the scheme,
    // becomes "http".
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
        url = url.replace("https", "http")
    }
    Logger.d("TurkishCharacter", "turkish url : $url")
    return url
}

/**
 * Takes the code of the first message only; a null list, an empty list or a null code all give
 * "UnknownError".
 */
fun getApiErrorCode(messageList:List<MessageItem>?): String {
    val error = messageList?.getOrNull(0)?.code ?: "UnknownError"
    return error
}

/**
 * The JvmName is needed because the extension and the top-level function would otherwise have the
 * same JVM signature.
 */
@JvmName("apiErrorCodeOf") fun List<MessageItem>?.getApiErrorCode() = getApiErrorCode(this)
@JvmName("apiMessageOf") fun List<MessageItem>?.getApiMessage() = getApiMessage(this)

/**
 * Uses the first text of the first message, falling back to a localized generic error read through
 * the application context.
 */
fun getApiMessage(messageList:List<MessageItem>?): String {
    val message = messageList?.getOrNull(0)?.text?.getOrNull(0)?: VelvaniaApplication.getAppContext().getString(R.string.something_went_wrong_try_again)
    return message
}

/**
 * Converts dp to pixels for this context's display and truncates toward zero.
 */
fun Context.getDimension(value: Float): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,value,resources.displayMetrics).toInt()

/**
 * Converts dp to pixels using the system display density and rounds half up for non-negative
 * values, e.g. 3 at density 1.5 gives 4.5 + 0.5 = 5.
 */
fun getDp(value: Int) = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * The language is lower-cased first, so "TR" selects tr; an unrecognised language falls back to
 * en.
 */
fun <T> Translation<T>.getLocaleValue() : T {
    return when (ShopperPreferences.language.lowercase(Locale.getDefault())) {
        "tr" -> tr
        "en" -> en
        "de" -> de
        "ar" -> ar
        "ru" -> ru
        "az" -> az
        else -> en
    }
}

/**
 * A null value for the current language, or an unrecognised language, gives default, which may
 * itself be null.
 */
fun <T> Translation<T>.getLocaleValueWithDefault() : T? {
    return when (ShopperPreferences.language.lowercase(Locale.getDefault())) {
        "tr" -> tr ?: default
        "en" -> en ?: default
        "de" -> de ?: default
        "ar" -> ar ?: default
        "ru" -> ru ?: default
        "az" -> az ?: default
        else -> default
    }
}

/**
 * The first setting whose stock_unit_id matches replaces the product's own minimum, and a null
 * minimum in that setting becomes 1.0. With no settings or no match, min_order_count is returned
 * unchanged.
 */
fun ProductItem.getMinOrderCountWithSettings() : Double {
    var newMinOrderCount = min_order_count

    AppSettings.productMinOrderCountSettings?.also {
        val setting = it.firstOrNull { set -> set?.stock_unit_id == stock_unit_id}
        if (setting != null) {
            newMinOrderCount = setting.min_order_count ?: 1.0
        }
    }
    return newMinOrderCount
}

/**
 * A null product or an unknown key gives "". Stock is truncated to a whole number, e.g. 3.9 gives
 * "3".
 */
fun getValueByKey(productItem: ProductItem?, key: String): String {
    return when (key) {
        "supplier_product_code" -> productItem?.supplier_product_code ?: ""
        "barcode" -> productItem?.barcode ?: ""
        "short_description" -> productItem?.short_description ?: ""
        "brand" -> productItem?.brand ?: ""
        "title" -> productItem?.title ?: ""
        "category_name" -> productItem?.category_name ?: ""
        "category_id" -> productItem?.category_id ?: ""
        "model" -> productItem?.model ?: ""
        "model_id" -> productItem?.model_id ?: ""
        "product_code" -> productItem?.product_code ?: ""
        "additional_field_1" -> productItem?.additional_field_1 ?: ""
        "additional_field_2" -> productItem?.additional_field_2 ?: ""
        "additional_field_3" -> productItem?.additional_field_3 ?: ""
        "supplier_id" -> productItem?.supplier_id ?: ""
        "brand_id" -> productItem?.brand_id ?: ""
        "store_id" -> productItem?.store_id ?: ""
        "stock_unit_id" -> productItem?.stock_unit_id ?: ""
        "stock" -> (productItem?.stock ?: 0.0).toInt().toString()
        else -> ""
    }
}

/**
 * Every variant is examined and a later match overwrites an earlier one. For example, with parent
 * "Color" (id 5) having child "Red" (id 7), id "7" gives "Color Red" and id "5" gives "Color".
 */
fun getVariantNameById(variants: List<VariantItem>?, variantId: String): String {
    val emptyName = ""
    // "0", blank ids and an empty or null list are treated as having no variant.
    if (variants == null || variantId.isBlank() || variantId == "0" || variants.isEmpty()) {
        return emptyName
    }
    var resultName = emptyName
    variants.forEach { variantItem ->

        if (variantItem.variant_id == variantId) { //Burada main variant bulunmuş oluyor
            val mainName = variantItem.type

            var subName: String? = null

            val foundSubVariant = variantItem.children?.firstOrNull { children ->
                children.variant_id == variantId
            }

            if (foundSubVariant != null) {
                subName = foundSubVariant.type
            }
            resultName = if (subName == null) "$mainName" else "$mainName $subName"

        } else {
            val foundSubVariant = variantItem.children?.firstOrNull { children ->
                children.variant_id == variantId
            }
            if (foundSubVariant != null) {
                val mainName = variantItem.type
                val subName = foundSubVariant.type
                resultName = "$mainName $subName"
            }
        }
    }
    return resultName
}

/**
 * Validity is decided by Color.parseColor, which accepts formats such as "#RRGGBB" and "#AARRGGBB"
 * and a set of colour names; any exception counts as not a colour.
 */
fun String.isColor(): Boolean {
    return  try {
        Color.parseColor(this)
        true
    } catch (e: Exception) {
        Logger.d("ColorException","$this renk olarak cast edilemedi.")
        false
    }
}

/**
 * The match is case-sensitive, so ".PDF" is not recognised; a query string is handled only when it
 * follows ".pdf" directly.
 */
fun String.isPdf() = this.endsWith(".pdf") || this.endsWith(".pdf/") || this.contains(".pdf?")

/**
 * Leading and trailing spaces are trimmed. Empty or non-digit input fails the regex, 11 digits are
 * checked by isValidTcNo, 10 digits by the weighted check below, and any other length is rejected.
 */
fun String.isValidTaxNo() : Boolean {
    val taxNo = this.trim()
    if (!taxNo.matches(Regex("[0-9]+"))) return false

    if (taxNo.length == 11) {
        return taxNo.isValidTcNo()
    }

    if (taxNo.length == 10) {
        var temp1: Int
        var temp2: Int
        var temp3: Int = 0
        var temp4: Int = 0
        val tax0 = taxNo[0].toString().toInt()
        val tax1 = taxNo[1].toString().toInt()
        val tax2 = taxNo[2].toString().toInt()
        val tax3 = taxNo[3].toString().toInt()
        val tax4 = taxNo[4].toString().toInt()
        val tax5 = taxNo[5].toString().toInt()
        val tax6 = taxNo[6].toString().toInt()
        val tax7 = taxNo[7].toString().toInt()
        val tax8 = taxNo[8].toString().toInt()
        val tax9 = taxNo[9].toString().toInt()

        // Each of the first nine digits is shifted by a falling offset (9 down to 1) mod 10 and
        // multiplied by a falling power of two mod 9. A non-zero shifted digit whose product is 0
        // counts as 9, e.g. a first digit of 0 gives (0+9)%10 = 9 and 512*9%9 = 0, so it
        // contributes 9.
        temp1 = (tax0 + 9) % 10
        temp2 = 512 * temp1 % 9
        if (temp1 != 0 && temp2 == 0) temp2 = 9

        temp3 += temp2
        temp1 = (tax1 + 8) % 10
        temp2 = 256 * temp1 % 9
        if (temp1 != 0 && temp2 == 0) temp2 = 9
        temp3 += temp2
        temp1 = (tax2 + 7) % 10
        temp2 = 128 * temp1 % 9
        if (temp1 != 0 && temp2 == 0) temp2 = 9
        temp3 += temp2
        temp1 = (tax3 + 6) % 10
        temp2 = 64 * temp1 % 9
        if (temp1 != 0 && temp2 == 0) temp2 = 9
        temp3 += temp2
        temp1 = (tax4 + 5) % 10
        temp2 = 32 * temp1 % 9
        if (temp1 != 0 && temp2 == 0) temp2 = 9
        temp3 += temp2
        temp1 = (tax5 + 4) % 10
        temp2 = 16 * temp1 % 9
        if (temp1 != 0 && temp2 == 0) temp2 = 9
        temp3 += temp2
        temp1 = (tax6 + 3) % 10
        temp2 = 8 * temp1 % 9
        if (temp1 != 0 && temp2 == 0) temp2 = 9
        temp3 += temp2
        temp1 = (tax7 + 2) % 10
        temp2 = 4 * temp1 % 9
        if (temp1 != 0 && temp2 == 0) temp2 = 9
        temp3 += temp2
        temp1 = (tax8 + 1) % 10
        temp2 = 2 * temp1 % 9
        if (temp1 != 0 && temp2 == 0) temp2 = 9
        temp4 += temp2

        // The tenth digit must equal the amount that brings the sum up to a multiple of ten, e.g.
        // a sum of 43 requires a final digit of 7, and a sum of 40 requires 0.
        if ((temp3 + temp4) % 10 == 0) {
            temp1 = 0
        } else {
            temp1 = 10 - (temp3 + temp4) % 10
        }

        return temp1 == tax9
    }

    return false
}

/**
 * Needs exactly 11 digits after trimming, with no leading zero.
 */
fun String.isValidTcNo(): Boolean {
    val tcNo = this.trim()

    if (tcNo.length != 11) return false
    if (tcNo.startsWith("0")) return false

    if (!tcNo.matches(Regex("[0-9]+"))) return false

    val tax = ArrayList<Int>(tcNo.length)
    for (i in tcNo.indices) {
        tax.add(tcNo[i].toString().toInt())
    }

    // The tenth digit must equal (7 times the sum of digits 1, 3, 5, 7, 9 minus the sum of digits
    // 2, 4, 6, 8) mod 10, counting positions from 1.
    if (tax[9] != ((tax[0] + tax[2] + tax[4] + tax[6] + tax[8]) * 7 - (tax[1] + tax[3] + tax[5] + tax[7])) % 10) {
        return false
    }

    var count = 0
    // The last digit must equal the sum of the first ten digits mod 10, e.g. a sum of 46 requires
    // 6.
    for (i in 0 until 10) count += tax[i]

    return tax[10] == count % 10
}

/**
 * The URL is encoded first, and Glide crops the image into a circle with no placeholder.
 */
fun ImageView.loadCircleUrl(url: String) {
    var mUrl = url
    mUrl = mUrl.encodeTurkishCharactersInUrl()
    val options = RequestOptions().circleCrop()
    Glide.with(this.context)
        .load(mUrl)
        .apply(options)
        .into(this)
}

/**
 * Shows a grey colour resource while the image loads.
 */
fun ImageView.loadUrl(url: String) {
    var mUrl = url
    mUrl = mUrl.encodeTurkishCharactersInUrl()
    Glide.with(this.context)
        .load(mUrl)
        .apply(RequestOptions().clone().placeholder(R.color.md_grey_300))
        .into(this)
}

/**
 * Same as loadUrl except that the empty-image drawable is the placeholder.
 */
fun ImageView.loadUrlWithPlaceHolder(url: String) {
    var mUrl = url
    mUrl = mUrl.encodeTurkishCharactersInUrl()
    Glide.with(this.context)
        .load(mUrl)
        .apply(RequestOptions().clone().placeholder(R.drawable.ic_empty_image))
        .into(this)
}

@JvmName("productDecimalFormatOf") fun productDecimalFormat(value: Double) = value.productDecimalFormat()
/**
 * The output pattern comes from Toolkt.productCountDecimalFormat.
 */
fun Double.productDecimalFormat(): String = Toolkt.productCountDecimalFormat.format(this)

/**
 * Commit only schedules the removal. When popBackStack is true, the newest back-stack entry is
 * popped as well, so the fragment should have been added with addToBackStack.
 */
fun FragmentManager.removeFragment(
    @NonNull fragment: Fragment,
    popBackStack: Boolean = true) {
        this
        .beginTransaction()
        .apply {
            remove(fragment)
            commit()
        }
    if (popBackStack) popBackStack()
}

/**
 * Only the enter and exit animations are set, so popping this entry runs no custom animation,
 * unlike addFragment.
 */
fun FragmentManager.replaceFragment(
    @NonNull fragment: Fragment,
    fragmentStack: String,
    @IdRes containerId: Int = R.id.fragment,
    @AnimRes enterAnimation: Int = android.R.anim.fade_in,
    @AnimRes exitAnimation: Int = android.R.anim.fade_out) {
    beginTransaction()
        .apply {
            setCustomAnimations(enterAnimation, exitAnimation)
            addToBackStack(fragmentStack)
            replace(containerId, fragment, fragmentStack)
            commit()
        }
}

/**
 * Rebinding all items through notifyDataSetChanged causes the relayout in which the scheduled
 * animation plays; a null view or adapter does nothing.
 */
fun runLayoutAnimation(view: RecyclerView?, @AnimRes id: Int) {
    view?.apply {
        val controller = AnimationUtils.loadLayoutAnimation(view.context, id)
        layoutAnimation = controller
        adapter?.notifyDataSetChanged()
        scheduleLayoutAnimation()
    }
}

/**
 * The collapsed title colour comes from ColorsAndBackgrounds, and both title states use the medium
 * font.
 */
fun CollapsingToolbarLayout.setDefaultSettings() {
    this.apply {
        setCollapsedTitleTextColor(ColorsAndBackgrounds.actionBarButtonColor)
        setCollapsedTitleTypeface(AppFonts.getMedium())
        setExpandedTitleTypeface(AppFonts.getMedium())
    }
}

/**
 * The result follows the order of ids, and each id takes the first product with that id. Ids with
 * no product are skipped, duplicate ids repeat the product, products not listed are dropped, and a
 * null receiver gives an empty list.
 */
fun List<ProductItem>?.sortByIds(ids: List<String>): List<ProductItem> {
    Logger.d("sortByIds", "id'ye göre sıralanacak.")
    Logger.d("sortByIds", "sıralama öncesi= $this ")
    Logger.d("sortByIds", "sıra = $ids")
    val newList = arrayListOf<ProductItem>()

    ids.forEach { id ->
        this?.find { product ->
            product.id == id
        }?.also {
            newList.add(it)
        }
    }
    Logger.d("sortByIds", "sıralama sonrası= $newList")
    return newList
}

/**
 * Always builds a new list that holds the same element references.
 */
fun <T> List<T>.toArrayList(): ArrayList<T> {
    return arrayListOf<T>().apply {
        this@toArrayList.forEach {
            this.add(it)
        }
    }
}

//backend booleanlar için 1/0 ( true/false ) döner.
@JvmName("toBooleanVelvaNiaOf") fun toBooleanVelvaNia(value: String?) = value.toBooleanVelvaNia()

/**
 * Only the exact string "1" is true; "true", "0", other strings and null are false.
 */
fun String?.toBooleanVelvaNia(): Boolean {
    return this == "1"
}

/**
 * Rounds half up through String.format, e.g. 3.14159 gives "3,14" under the tr-TR locale, then the
 * comma becomes a dot and the result is 3.14.
 */
fun Double.toFixed(digit: Int = 2): Double {
    return String.format(Locale("tr","TR"),"%.${digit}f",this).replace(",",".").toDouble()
}

fun String.toHtmlSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * Matching ignores case, and an unknown name falls back to the medium font.
 */
fun String.toTypeFace(): Typeface = when (this.lowercase(Locale.getDefault())) {
    "medium" -> AppFonts.getMedium()
    "semi_bold" -> AppFonts.getSemiBold()
    "regular" -> AppFonts.getRegular()
    "bold" -> AppFonts.getBold()
    else -> AppFonts.getMedium()
}

@JvmName("urlParameterHelperOf") fun urlParameterHelper(url: String) = url.urlParameterHelper()
@JvmName("urlWithUserLoginSafetyOf") fun urlWithUserLoginSafety(url: String) = url.urlWithUserLoginSafety()

/**
 * Returns "a?" for "a" and "a?x=1&" for "a?x=1", so the caller can append key=value directly.
 */
fun String.urlParameterHelper(): String {
    //Daha önceden url parametresi veya paremetreler varsa sonlarında & nişanesi ile yeni parametre eklemeye hazır hale getirir.
    return if (this.contains("?")) "$this&" else "$this?"
}

//Oturum açıksa ve mobileToken varsa, uygulama hostuna ait url mobileToken ile giriş yapan bir url'ye çevrilir.
fun String.urlWithUserLoginSafety(): String {

    // Without a login and a non-blank mobileToken, or when the URL does not contain the app host,
    // the URL is returned unchanged.
    Logger.d(LogTags.urlForWebview,"urlWithUserLoginSafety extension çalışıyor. Gelen url : $this")

    val appHost = VelvaniaApplication.getAppContext().getString(R.string.app_host)
    var urlWithSafety = this

    if (!ShopperPreferences.isLoggedIn || ShopperPreferences.mobileToken.isBlank()) {
        Logger.d(LogTags.urlForWebview,"Uygulamada giriş yapılmadığı için veya mobile token olmadığı için url'de değişiklik olmayacak.")

    }
    else {
        // The substringAfter chain keeps what follows the first matching domain ending. A missing
        // ending leaves the string as it is, so input ending in ".com/cart?x=1" becomes "cart?x=1"
        // and then "cart&x=1".
        if (this.contains(appHost)) {
            //Paremetre için gerekli değerler oluşturuluyor
            var redirectParam = this
                .substringAfter(".com/")
                .substringAfter(".tr/")
                .substringAfter(".ae/")
                .substringAfter(".eu/")

            //Baştaki "?" dışında url'de bulunan "?" lar "&" ile değiştirilir
            redirectParam = redirectParam.changeQuestionMarkExceptFirst()

            // Since the first '?' has already become '&' in the step above, the language and
            // MobileNotifyClose parameters are always appended with '&'. They are skipped only
            // when their exact "&name" form is already present.
            if (!redirectParam.contains("&language=")) {
                redirectParam += "&language=${ShopperPreferences.language}"
            }

            //MobileNotifyClose değeri yoksa ekleniyor
            if (!redirectParam.contains("&MobileNotifyClose")) {
                redirectParam += "&MobileNotifyClose"
            }

            val protocol = "https"

            // The redirect value is placed without URL encoding, so its '&' pairs read as
            // top-level parameters of the sign-in URL.
            urlWithSafety = "$protocol://$appHost/srv/customer/signin/mobileToken/${ShopperPreferences.mobileToken}?apiToken=${ShopperPreferences.token}&redirect_url=$redirectParam"

            Logger.d(LogTags.urlForWebview,"protocol : $protocol")
            Logger.d(LogTags.urlForWebview,"redirectParam : $redirectParam")
            // This log line writes both tokens as asterisks in place of their values.
            Logger.d(LogTags.urlForWebview,"urlWithSafety : $protocol://$appHost/srv/customer/signin/mobileToken/***?apiToken=***&redirect_url=$redirectParam")

        }
        else {
            Logger.d(LogTags.urlForWebview,"url app host içermiyor. url : $this \n appHost : $appHost")
        }
    }
    return urlWithSafety
}

/**
 * The span covers the whole text and is exclusive at both ends, so text inserted later at either
 * end does not get the typeface.
 */
fun String.withTypeFace(typeface: Typeface): SpannableStringBuilder {
    // using custom type face
    val typefaceSpan = CustomTypefaceSpan(typeface)
    val spannableStringBuilder = SpannableStringBuilder(this)
    spannableStringBuilder.setSpan(typefaceSpan,0,spannableStringBuilder.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableStringBuilder
}

/**
 * Unlike the Int overload, the result is not truncated, so it keeps the 0.5 added for rounding,
 * e.g. 10f at density 2 gives 20.5f.
 */
fun getDp(value: Float) = value * Resources.getSystem().displayMetrics.density + 0.5f

/**
 * Returns true only for a scroll offset strictly above 6000.
 */
fun shouldPageUpShow(scrollYDp: Int) = scrollYDp > 6000
