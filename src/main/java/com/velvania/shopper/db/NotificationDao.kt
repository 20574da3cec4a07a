/*
 * Declares the notification operations; one newest-first query backs both the one-shot list and
 * the observed list.
 */
package com.velvania.shopper.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import com.velvania.shopper.db.entity.NotificationEntity

/** The notifications table, newest first; NotificationDao_Impl runs the statements. */
@Dao
abstract class NotificationDao {
    /** Returns the new row's id. */
    abstract fun insert(notification: NotificationEntity): Long

    /**
     * Runs the query on the calling thread and returns the rows as they are at that moment.
     */
    abstract fun getAll(): List<NotificationEntity>?

    /** The same list, following every change of the table. */
    abstract fun getNotifications(): LiveData<List<NotificationEntity>>

    abstract fun update(notification: NotificationEntity)

    abstract fun delete(notification: NotificationEntity)
}
