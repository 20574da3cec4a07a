package com.velvania.shopper.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A received push notification; date is in milliseconds, link is where a tap leads. */
@Entity(tableName = "notifications")
data class NotificationEntity(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val date: Long,
    val title: String?,
    val body: String?,
    val link: String?,
    var isRead: Boolean
)
