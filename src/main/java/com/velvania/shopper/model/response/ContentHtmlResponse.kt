/*
 * The HTML text is reached as data.content; both steps may be null.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/** Answer of getContent: an HTML page. */
class ContentHtmlResponse(
    val success: Boolean? = null,
    val data: Data? = null,
    val message: List<MessageItem>? = null
) {
    class Data(val content: String? = null)
}
