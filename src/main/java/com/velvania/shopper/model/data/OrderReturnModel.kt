package com.velvania.shopper.model.data

/** A return request: the order, a general note, a return address note and the lines to return. */
class OrderReturnModel(
    val orderId: String,
    val generalNote: String,
    val returnAddress: String,
    val products: MutableList<OrderReturnProductModel>
) {
    /** A line to return: how many, why, and a note. */
    class OrderReturnProductModel(
        val orderProductId: String?,
        val returnOrderCount: Int,
        val returnOrderNote: String?,
        val reasonId: String
    )
}
