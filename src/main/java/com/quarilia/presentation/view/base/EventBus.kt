/*
 * Process-wide channel: post hands an event to current subscribers on the caller's thread;
 * subscribeToType filters by class, subclasses included.
 */
package com.quarilia.presentation.view.base

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object EventBus {
    private val publisher = PublishSubject.create<Any>()

    fun <T> subscribeToType(eventType: Class<T>): Observable<T> {
        return publisher.ofType(eventType)
    }

    fun post(event: Any) {
        publisher.onNext(event)
    }
}
