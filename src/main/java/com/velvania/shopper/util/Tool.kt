/*
 * Static helpers with no state kept between calls; @JvmStatic lets Java call each one as
 * Tool.x(...). Most of them read from VelvaniaApplication's context or from the system display.
 */
package com.velvania.shopper.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.Patterns
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import com.google.android.gms.maps.model.LatLng
import com.velvania.shopper.VelvaniaApplication
import org.json.JSONArray
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Locale

/** Small helpers that the screens share. */
object Tool {

    /**
     * The full name points at the package-level addVat; a bare addVat inside Tool would resolve to
     * this method and call itself.
     */
    @JvmStatic
    fun addVat(amount: Double, vat: Int): Double = com.velvania.shopper.util.addVat(amount, vat)

    @JvmStatic
    fun encodeTurkishCharactersInUrl(url: String?): String = url?.encodeTurkishCharactersInUrl() ?: ""

    @JvmStatic
    fun finishActivity(activity: Activity?) {
        activity?.finish()
    }

    /** The country of the SIM card, e.g. "tr", or the device's locale country without one. */
    @JvmStatic
    fun getCountryIso(): String {
        // A blank SIM country falls back to the locale's country, lower-cased to match: "TR"
        // becomes "tr". A locale without a country gives an empty string.
        val telephony = VelvaniaApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return telephony?.simCountryIso?.takeIf { it.isNotBlank() } ?: Locale.getDefault().country.lowercase(Locale.ROOT)
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String =
        Settings.Secure.getString(VelvaniaApplication.getAppContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The key hash of the app's signature that Facebook login is registered with. */
    @JvmStatic
    fun getHashKey(context: Context): String {
        @Suppress("DEPRECATION")
        val signatures = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        // Each signing certificate is hashed with Java's "SHA" (SHA-1) and Base64-encoded without
        // line breaks; several certificates are joined with commas, and a missing list gives an
        // empty string.
        return signatures?.joinToString(",") {
            Base64.encodeToString(MessageDigest.getInstance("SHA").digest(it.toByteArray()), Base64.NO_WRAP)
        } ?: ""
    }

    @JvmStatic
    fun hideKeyboard(context: Context) {
        // Does nothing unless the context is an Activity with a focused view, because the keyboard
        // is hidden through that view's window token.
        val activity = context as? Activity ?: return
        val view = activity.currentFocus ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun isEmailValid(email: String?): Boolean = !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Multiplies by the display density and truncates: 16 dp at density 2.625 is 42.0, giving 42,
     * and 3 dp at 1.5 is 4.5, giving 4.
     */
    @JvmStatic
    fun dp2px(resources: Resources, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    /** The size of one of [column] items across the screen: the width and the height at [ratio] (width / height). */
    @JvmStatic
    fun getWidthHeightWithColumn(ratio: Double, column: Int): IntArray {
        // Takes the whole display's width and divides it as an Int: 1080 px over 2 columns gives
        // 540, and a ratio of 0.75 then gives a height of 720. A column count of 0 throws
        // ArithmeticException.
        val width = Resources.getSystem().displayMetrics.widthPixels / column
        return intArrayOf(width, (width / ratio).toInt())
    }

    @JvmStatic
    fun RemoveJSONArray(array: JSONArray, index: Int): JSONArray {
        // Copies every element except the one at index into a new array and leaves the input
        // unchanged; an index out of range gives a full copy.
        val result = JSONArray()
        for (i in 0 until array.length()) if (i != index) result.put(array.get(i))
        return result
    }

    /** The distance in kilometres between two points on the earth. */
    @JvmStatic
    fun CalculationByDistance(from: LatLng, to: LatLng): Double {
        val dLat = Math.toRadians(to.latitude - from.latitude)
        val dLon = Math.toRadians(to.longitude - from.longitude)
        // The haversine formula with a mean earth radius of 6371 km, so one degree of latitude
        // comes to about 111.2 km.
        val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from.latitude)) *
                Math.cos(Math.toRadians(to.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2)
        return 6371 * 2 * Math.asin(Math.sqrt(a))
    }

    /** The image at [url], or null when it cannot be loaded. */
    @JvmStatic
    fun getBitmapFromURL(url: String): Bitmap? = try {
        // Blocks while downloading. Any failure is logged and gives null, including Android's
        // refusal of network access on the main thread.
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        BitmapFactory.decodeStream(connection.inputStream)
    } catch (e: Exception) {
        Logger.d("Tool", e.message)
        null
    }
}
