/*
 * Reads and writes one preferences file named after the package, the same file that TinyDB opens,
 * so keys written by one are seen by the other.
 */
package com.velvania.shopper.util

import android.content.Context
import android.content.SharedPreferences
import com.velvania.shopper.VelvaniaApplication

/** The app's plain settings: one SharedPreferences file, read and written by key. */
object Share {

    /**
     * Fetched anew on every use; Android keeps one SharedPreferences object per file name, so
     * every fetch returns the same instance.
     */
    private val preferences: SharedPreferences
        get() = VelvaniaApplication.getAppContext().let {
            it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE)
        }

    fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    fun getString(key: String, default: String): String = preferences.getString(key, default) ?: default

    fun getInt(key: String, default: Int): Int = preferences.getInt(key, default)

    fun getLong(key: String, default: Long): Long = preferences.getLong(key, default)

    fun getFloat(key: String, default: Float): Float = preferences.getFloat(key, default)

    /** Stores a Boolean, String, Int, Long or Float; null removes the key. */
    fun put(key: String, value: Any?) {
        // Types outside the list, Double and String among them, are stored through toString(). So
        // put(key, 2.5) stores the text "2.5", which TinyDB.getDouble can read back but getFloat
        // cannot, since reading a key as another type throws ClassCastException. apply() changes
        // memory at once and writes to disk in the background.
        preferences.edit().apply {
            when (value) {
                null -> remove(key)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }
}
