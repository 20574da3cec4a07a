/*
 * Plain node of the category tree: children nests further CategoryModel nodes, and is_leaf starts
 * false, so a node counts as a branch unless the answer sets it.
 */
package com.velvania.shopper.model.data

import com.velvania.shopper.model.TypeItem

/** A category (or brand, content page) of the category tree. */
class CategoryModel {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    var type_arr: List<TypeItem>? = null
    var url: String? = null
    var children: List<CategoryModel>? = null
    var is_leaf: Boolean = false
    var parent_id: String? = null
    var icon_url: String? = null
    var image: String? = null
}
