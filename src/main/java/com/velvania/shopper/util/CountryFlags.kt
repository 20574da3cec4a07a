/*
 * Builds a flag from two regional-indicator symbols, each the code point U+1F1E6 plus the letter's
 * offset from 'A'.
 */
package com.velvania.shopper.util

import java.util.Locale

/** Emoji flags of countries. */
object CountryFlags {

    /** The flag of a two-letter country code ("TR" gives the Turkish flag), or "" for anything else. */
    fun getCountryFlagByCountryCode(code: String?): String {
        // Locale.ROOT keeps a Turkish default locale from turning "i" into "İ", which would fail
        // the A–Z check. Example: " tr " becomes "TR", which gives U+1F1F9 and U+1F1F7.
        val letters = code?.trim()?.uppercase(Locale.ROOT) ?: return ""
        if (letters.length != 2 || !letters.all { it in 'A'..'Z' }) return ""
        return letters.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
    }
}
