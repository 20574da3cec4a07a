/*
 * Uses Gson for objects and stores doubles as text, in the same file as Share.
 */
package com.velvania.shopper.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser

/** Stores doubles, objects and lists of objects (as JSON) in the app's SharedPreferences. */
class TinyDB(context: Context) {

    private val preferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * A missing key, or stored text that is not a number, gives the default.
     */
    fun getDouble(key: String, default: Double): Double =
        preferences.getString(key, null)?.toDoubleOrNull() ?: default

    fun putDouble(key: String, value: Double) = preferences.edit().putString(key, value.toString()).apply()

    /**
     * Gson parses the stored JSON into cls; putObject(key, null) stores "null", which reads back
     * as null.
     */
    fun <T> getObject(key: String, cls: Class<T>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, cls) }

    fun putObject(key: String, value: Any?) = preferences.edit().putString(key, gson.toJson(value)).apply()

    fun getListObject(key: String, cls: Class<*>): ArrayList<Any>? {
        val json = preferences.getString(key, null) ?: return null
        // The stored text has to be a JSON array; every element is read as cls, so a list of mixed
        // types comes back as that one class.
        return JsonParser().parse(json).asJsonArray.mapTo(ArrayList()) { gson.fromJson(it, cls) }
    }

    fun putListObject(key: String, list: ArrayList<Any>) = putObject(key, list)
}
