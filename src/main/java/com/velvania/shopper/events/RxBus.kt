/*
 * Sends every event through one shared subject, and listeners filter it by class. publish, post
 * and send are the same call, as are listen and toObservable.
 */
package com.velvania.shopper.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app-wide event bus: an event published here reaches every current listener of its class.
 */
object RxBus {

    /**
     * Serialized so that events published from several threads reach subscribers one at a time. A
     * PublishSubject replays nothing, so a listener sees only events published after it
     * subscribed.
     */
    private val publisher = PublishSubject.create<Any>().toSerialized()

    /** Java callers reach the bus as RxBus.instance. */
    @JvmField
    val instance = this

    @JvmStatic
    fun publish(event: Any) {
        publisher.onNext(event)
    }

    @JvmStatic
    fun post(event: Any) = publish(event)

    @JvmStatic
    fun send(event: Any) = publish(event)

    @JvmStatic
    fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)

    @JvmStatic
    fun <T> toObservable(eventType: Class<T>): Observable<T> = listen(eventType)
}
