package com.velvania.shopper.util

/** Font settings that the shop's init settings send. */
object TypeFaceSettings {

    /** The weight of the category tree's text: "regular", "medium", "semi_bold" or "bold". */
    fun setCategoryTree(weight: String) = Share.put("typeface_category_tree", weight)
}
