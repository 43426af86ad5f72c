/*
 * A DisposableObserver that drives a LoaderView: the loader shows when the observer is constructed
 * unless skipInitialReset is set, every value goes to onSuccess, and an error or completion stops
 * the loader.
 */
package com.quarilia.domain.usecase

import com.quarilia.error.model.GatewayTimeoutException
import com.quarilia.error.model.NoInternetException
import com.quarilia.presentation.view.utils.Logger
import java.io.InterruptedIOException
import java.net.UnknownHostException

open class StatefulObserver<T>(
    private val states: LoaderView,
    private val skipInitialReset: Boolean = false,
) :
    io.reactivex.observers.DisposableObserver<T>() {
    /**
     * Runs at construction, not at subscribe, so an observer built but never subscribed leaves the
     * loader showing.
     */
    init {
        if (!skipInitialReset) {
            states.showLoader()
        }
    }

    /**
     * Each value goes to onSuccess; subclasses override either onSuccess or onNext.
     */
    override fun onNext(t: T & Any) {
        onSuccess(t)
    }

    open fun onSuccess(t: T) {
    }

    /**
     * InterruptedIOException, including socket timeouts, becomes GatewayTimeoutException(504) and
     * UnknownHostException becomes NoInternetException; the error is shown before the loader
     * stops.
     */
    override fun onError(e: Throwable) {
        if (e is InterruptedIOException)
            states.showError(GatewayTimeoutException(504))
        else if (e is UnknownHostException)
            states.showError(NoInternetException())
        else
            states.showError(e)
        states.stopLoader()
        Logger.logInfo("onError_message: ${e.message}")
    }

    override fun onComplete() {
        states.stopLoader()
        Logger.logDebug("OnComplete-->")
    }

}
