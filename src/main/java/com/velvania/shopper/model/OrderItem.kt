package com.velvania.shopper.model

import java.io.Serializable

/** An order of the customer with its delivery and invoice addresses and its lines. */
data class OrderItem(
    var orderId: String? = null,
    var orderCode: String? = null,
    var orderStatus: String? = null,
    var orderStatusId: String? = null,
    var orderDateTimeStamp: Long? = null,
    var deliveryDateTimeStamp: Long? = null,
    var paymentType: String? = null,
    var currency: String? = null,
    var exchangeRate: Double? = null,
    var orderTotalPrice: Double? = null,
    var cargoChargeWithVat: Double? = null,
    var serviceChargeWithVat: Double? = null,
    var discountTotal: Double? = null,
    var serviceName: String? = null,
    var cargo: String? = null,
    var cargoCode: String? = null,
    var cargoTrackingCode: String? = null,
    var transactionId: String? = null,
    var deliveryName: String? = null,
    var deliveryMobile: String? = null,
    var deliveryAddress: String? = null,
    var deliveryTown: String? = null,
    var deliveryCity: String? = null,
    var deliveryCountry: String? = null,
    var invoiceName: String? = null,
    var invoiceMobile: String? = null,
    var invoiceAddress: String? = null,
    var invoiceTown: String? = null,
    var invoiceCity: String? = null,
    var orderDetails: ArrayList<OrderDetailItem>? = null,
    var returnOrderGeneralNote: String? = null
) : Serializable
