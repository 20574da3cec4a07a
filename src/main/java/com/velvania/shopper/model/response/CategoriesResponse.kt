/*
 * Only responseState is mutable and starts null; success, data and message are fixed once the
 * answer is built, and any of them may be null.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.CategoryModel

/** Answer of getCategories: the children of a category; responseState is set by the view model. */
class CategoriesResponse(
    val success: Boolean? = null,
    val data: List<CategoryModel>? = null,
    val message: List<MessageItem>? = null
) {
    var responseState: ResponseStates? = null
}
