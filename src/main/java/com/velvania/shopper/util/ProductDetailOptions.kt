/*
 * Stores each option through Share under "product_detail_option_" plus the enum name, e.g.
 * "product_detail_option_Comment".
 */
package com.velvania.shopper.util

/** How the product detail screen shows its sections, as the shop's init settings send it. */
object ProductDetailOptions {

    /**
     * A section that was never set reads the default "clickable" and so counts as shown; only the
     * exact text "hide" hides it.
     */
    enum class detailOptions { Comment, Description, Installment, Technicial }

    /** [value] is e.g. "clickable" or "hide". */
    fun setProductDetailOption(option: detailOptions, value: String) =
        Share.put("product_detail_option_" + option.name, value)

    /** Whether the page offers the section: its display type is not "hide". */
    fun isShown(option: detailOptions) = Share.getString("product_detail_option_" + option.name, "clickable") != "hide"
}
