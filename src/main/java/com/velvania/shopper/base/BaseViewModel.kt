/*
 * Keeps login private behind a read-only loginStatus for observers, while updateLogin hands the
 * same LiveData out writable. authJustFinish is exposed only writable. Both start with no value.
 */
package com.velvania.shopper.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The login state that BaseFragment and its toolbar layout share. */
class BaseViewModel : ViewModel() {
    private val login = MutableLiveData<Boolean>()
    private val authJustFinish = MutableLiveData<Boolean>()

    val loginStatus: LiveData<Boolean> get() = login

    fun updateLogin(): MutableLiveData<Boolean> = login

    fun isAuthJustFinish(): MutableLiveData<Boolean> = authJustFinish
}
