package com.velvania.shopper.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A favorite product kept on the device, so lists can mark it without asking the server. */
@Entity(tableName = "favorites")
data class FavoriteEntity(
    @PrimaryKey val productId: String
)
