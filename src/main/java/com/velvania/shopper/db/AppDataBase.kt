/*
 * Declares the Room database over three entity tables and keeps one shared instance of it. Callers
 * go through getInstance or its alias getDatabase, which build AppDataBase_Impl on first use; the
 * three abstract DAO getters are then served by that generated class.
 */
package com.velvania.shopper.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.velvania.shopper.db.entity.FavoriteEntity
import com.velvania.shopper.db.entity.NotificationEntity
import com.velvania.shopper.db.lastviewed.CartItemEntity
import com.velvania.shopper.db.lastviewed.LastViewedProductDao
import com.velvania.shopper.util.TimestampConverter

/**
 * The app's local database: last viewed products, favorites and received notifications. Room
 * builds AppDataBase_Impl, which hands out the DAOs; one instance serves the whole process.
 */
@Database(entities = [CartItemEntity::class, FavoriteEntity::class, NotificationEntity::class], version = 1, exportSchema = false)
@TypeConverters(TimestampConverter::class)
abstract class AppDataBase : RoomDatabase() {

    abstract fun lastViewedProductDao(): LastViewedProductDao

    abstract fun favoriteDao(): FavoriteDao

    abstract fun notificationDao(): NotificationDao

    companion object {
        @Volatile
        private var INSTANCE: AppDataBase? = null

        fun getInstance(context: Context): AppDataBase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDataBase::class.java, "app_database")
                .build().also { INSTANCE = it }
        }

        fun getDatabase(context: Context): AppDataBase = getInstance(context)
    }
}
