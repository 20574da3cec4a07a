/*
 * The page's products sit in data, the filters in extra and the total in summary; totalRecordCount
 * defaults to 0 when summary arrives without it.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.FilterItem
import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ProductItem

/** Answer of productGallery: a page of products, the total count and the filters of the list. */
class ProductGalleryResponseItem(
    val success: Boolean? = null,
    val data: List<ProductItem>? = null,
    val summary: Summary? = null,
    val extra: List<FilterItem>? = null,
    val message: List<MessageItem>? = null
) {
    class Summary(val totalRecordCount: Int = 0)
}
