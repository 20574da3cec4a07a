/*
 * Holds the LiveData that MainActivity and its fragments observe together, so a value posted by
 * one screen reaches the others through the same instance. The unread list is derived: each time
 * the notification table's LiveData emits, the whole list is filtered again, and this happens only
 * while something observes it. The language, country and currency LiveData are public and mutable,
 * and the *Updates functions hand out those same objects as read-only views.
 */
package com.velvania.shopper

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.entity.NotificationEntity
import com.velvania.shopper.model.response.GetCustomerInformationRespose

/**
 * The state MainActivity shares with its fragments: the cart count badge, the unread notifications,
 * the selected tab and the changes after which the main screen starts again.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * A Double, so even a whole count is posted as 3.0; cartCount() returns this same object.
     */
    val cartCount = MutableLiveData<Double>()

    /** The notifications not read yet, following every change of the table. */
    val unreadNotifications: LiveData<List<NotificationEntity>>? = Transformations.map(
        AppDataBase.getInstance(application).notificationDao().getNotifications()
    ) { list -> list.filter { !it.isRead } }

    val notifications get() = unreadNotifications

    val languageLiveData = MutableLiveData<String>()

    val countryLiveData = MutableLiveData<String>()

    val currencyLiveData = MutableLiveData<String>()

    /** The signed-in customer's information, when a screen has loaded it; the account form starts from it. */
    var customer: GetCustomerInformationRespose.Customer? = null

    /**
     * Private, but selectedMenu() hands out the mutable object, so any holder can post a tab.
     */
    private val selectedMenu = MutableLiveData<Int>()

    private val kvkkChanges = MutableLiveData<Boolean>()

    fun cartCount() = cartCount

    fun notifications() = notifications

    fun selectedMenu(): MutableLiveData<Int> = selectedMenu

    fun kvkkChanges(): MutableLiveData<Boolean> = kvkkChanges

    /** The language, country and currency chosen in the profile, after each of which the main screen starts again. */
    fun loginUpdates(): LiveData<String> = languageLiveData

    fun deliveryUpdates(): LiveData<String> = countryLiveData

    fun favoriteUpdates(): LiveData<String> = currencyLiveData

    /** The request code of the logins the main screens ask for; their login greets the customer. */
    fun loginRequestCode() = LOGIN_REQUEST_CODE

    /**
     * Returns the same code, 1, as loginRequestCode, so results for either pass the same
     * request-code check.
     */
    fun loginSource() = LOGIN_REQUEST_CODE

    private companion object {
        const val LOGIN_REQUEST_CODE = 1
    }
}
