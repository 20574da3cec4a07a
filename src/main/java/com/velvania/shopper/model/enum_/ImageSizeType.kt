/*
 * getTypeByValue compares against the exact constant names, case-sensitively, so "Big" yields
 * medium.
 */
package com.velvania.shopper.model.enum_

/** Which image size lists and detail pages load; unknown values mean medium. */
enum class ImageSizeType {
    small, medium, big;

    companion object {
        fun getTypeByValue(value: String): ImageSizeType = values().firstOrNull { it.name == value } ?: medium
    }
}
