package com.velvania.shopper.network.error

/** A failed request as a view model reports it: the message, which call failed, and how to retry. */
data class ErrorEvent(
    val message: String,
    val source: String,
    val retry: () -> Unit
)
