/*
 * Exposes the notifications stored in the app database as LiveData from the notification DAO, and
 * writes deletions and updates back through the same DAO. Writes are launched as GlobalScope
 * coroutines, so they run off the caller's thread and are not cancelled when this view model is
 * cleared.
 */
package com.velvania.shopper.app_modules.notification_center

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.entity.NotificationEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The received notifications, newest first, and their deletion and read state. */
class NotificationListViewModel(application: Application) : AndroidViewModel(application) {
    private val notificationDao = AppDataBase.getInstance(application).notificationDao()

    fun getNotifications(): LiveData<List<NotificationEntity>>? = notificationDao.getNotifications()

    fun deleteNotification(notification: NotificationEntity) {
        GlobalScope.launch { notificationDao.delete(notification) }
    }

    fun updateNotification(notification: NotificationEntity) {
        GlobalScope.launch { notificationDao.update(notification) }
    }
}
