/*
 * getNotification reruns its lookup on every change of the notification table and picks the row
 * with the given id. updateNotification writes a row back through the same DAO.
 */
package com.velvania.shopper.app_modules.app_opening

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.entity.NotificationEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The stored notification that a tap opened the app with, so the splash can mark it read. */
class SplashViewModel(application: Application) : AndroidViewModel(application) {
    private val notificationDao = AppDataBase.getInstance(application).notificationDao()

    /**
     * The notification with this id, or null while it is not stored; a change of the table that
     * leaves it as it was is not passed on.
     */
    fun getNotification(id: Int): LiveData<NotificationEntity?>? = Transformations.distinctUntilChanged(
        Transformations.map(notificationDao.getNotifications()) { list -> list.firstOrNull { it.id == id } })

    fun updateNotification(entity: NotificationEntity) {
        // GlobalScope with no dispatcher runs the write on Dispatchers.Default, off the main
        // thread. The write is not cancelled when this view model is cleared.
        GlobalScope.launch { notificationDao.update(entity) }
    }
}
