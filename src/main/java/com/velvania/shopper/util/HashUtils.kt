/*
 * Hashes the string's UTF-8 bytes, and each byte becomes two hex digits, so sha512 always returns
 * 128 characters.
 */
package com.velvania.shopper.util

import java.security.MessageDigest

/** Message digests as lower-case hex strings. */
object HashUtils {

    fun sha512(input: String): String =
        MessageDigest.getInstance("SHA-512").digest(input.toByteArray()).joinToString("") { "%02x".format(it) }
}
