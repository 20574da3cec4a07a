/*
 * kvkk and kvkkApprovalTime arrive as nullable strings here, unlike the Int and Long in
 * CustomerCheckResponseItem.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem

/** Answer of approveKvkk: kvkk "1" once consent is stored, and when (seconds). */
class KvkkApproveResponse(
    val success: Boolean? = null,
    val data: List<DataBean>? = null,
    val message: List<MessageItem>? = null
) {
    class DataBean(
        val kvkk: String? = null,
        val kvkkApprovalTime: String? = null
    )
}
