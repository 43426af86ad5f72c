/*
 * Lazy initializer for disposables that returns a new, empty CompositeDisposable on each
 * invocation.
 */
package com.quarilia.presentation.view.dashboard.practice

import io.reactivex.disposables.CompositeDisposable

object PrimaryDisposablesFactory : Function0<CompositeDisposable> {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
