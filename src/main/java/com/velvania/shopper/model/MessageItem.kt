package com.velvania.shopper.model

/**
 * One entry of a response's message list: a server code (e.g. CRE007, MOB001) and its texts.
 */
class MessageItem(
    val code: String? = null,
    val text: List<String>? = null
)
