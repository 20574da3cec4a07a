/*
 * Each match carries only id, title and image as nullable strings; image is a String here, not a
 * ProductImageItem.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/** Answer of getSearchWords: the products whose names match what the user typed. */
class SearchWordResponseItem(
    val success: Boolean? = null,
    val data: List<SearchProductModel>? = null,
    val message: List<MessageItem>? = null
) {
    class SearchProductModel(
        val id: String? = null,
        val title: String? = null,
        val image: String? = null
    )
}
