/*
 * Missing parts, and parts that are not numbers, count as 0. So "2.10.1" is above "2.9" (10 > 9 at
 * the second part), "1.0" ties "1", and "2.1-beta" ties "2.0".
 */
package com.velvania.shopper.util

/** A dotted version number such as "2.10.1", compared part by part as numbers. */
class Version(private val version: String) : Comparable<Version> {

    private val parts: List<Int> = version.split(".").map { it.trim().toIntOrNull() ?: 0 }

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val result = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (result != 0) return result
        }
        return 0
    }

    override fun toString() = version
}
