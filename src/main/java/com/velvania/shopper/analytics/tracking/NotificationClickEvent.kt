package com.velvania.shopper.analytics.tracking

/** A notification was opened. */
data class NotificationClickEvent(val notificationTitle: String, val notificationBody: String, val linkPath: String,
                                  val description: String)
