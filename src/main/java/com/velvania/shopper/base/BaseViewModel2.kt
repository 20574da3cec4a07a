/*
 * Gives subclasses three LiveData channels, all without a value until set, and one
 * CompositeDisposable that subscriptions join through addDisposable.
 */
package com.velvania.shopper.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velvania.shopper.network.error.ErrorEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** The base of the view models that load over the network: loading state, errors, subscriptions. */
abstract class BaseViewModel2 : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val progress = MutableLiveData<Boolean>()
    private val error = MutableLiveData<ErrorEvent>()
    private val disposables = CompositeDisposable()

    /**
     * Open so that a subclass can return a different LiveData for loading.
     */
    open fun getLoading(): MutableLiveData<Boolean> = loading

    fun getProgress(): MutableLiveData<Boolean> = progress

    fun getError(): MutableLiveData<ErrorEvent> = error

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * clear disposes every added subscription when the view model ends, so none reports into the
     * LiveData afterward.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
