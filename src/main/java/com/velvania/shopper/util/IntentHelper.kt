/*
 * Holds references in a process-wide map, and entries stay until another value is stored under the
 * same key. containsKey tells a stored null apart from a missing key, which getObjectForKey
 * cannot.
 */
package com.velvania.shopper.util

/** Hands objects too large for an Intent from one screen to the next, under a key. */
object IntentHelper {
    private val objects = HashMap<String, Any?>()

    fun addObjectForKey(value: Any?, key: String) {
        objects[key] = value
    }

    fun getObjectForKey(key: String): Any? = objects[key]

    fun containsKey(key: String): Boolean = objects.containsKey(key)
}
