/*
 * getTypeByValue matches constant names exactly and case-sensitively, so "left-top" or "Right_top"
 * fall back to hide.
 */
package com.velvania.shopper.model.enum_

/** Where a product tag (favorite, share, alarms, badges) is shown; unknown values hide it. */
enum class TagPosition {
    hide, rich_bar, left_top, right_top, left_bottom, right_bottom;

    companion object {
        fun getTypeByValue(value: String): TagPosition = values().firstOrNull { it.name == value } ?: hide
    }
}
