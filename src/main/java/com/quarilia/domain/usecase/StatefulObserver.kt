package com.quarilia.domain.usecase

import com.quarilia.error.model.GatewayTimeoutException
import com.quarilia.error.model.NoInternetException
import com.quarilia.presentation.view.utils.Logger
import java.io.InterruptedIOException
import java.net.UnknownHostException

open class StatefulObserver<T>(
    private val states: LoadingStates,
    private val skipInitialReset: Boolean = false,
) :
    io.reactivex.observers.DisposableObserver<T>() {
    /**
     * The loader appears as soon as the observer is built, unless the caller asks to skip it.
     */
    init {
        if (!skipInitialReset) {
            states.showLoader()
        }
    }

    override fun a(e: Throwable) {
        // SocketTimeoutException extends InterruptedIOException, so timeouts surface as a 504
        // gateway timeout.
        if (e is InterruptedIOException)
            states.showError(GatewayTimeoutException(504))
        else if (e is UnknownHostException)
            states.showError(NoInternetException())
        else
            states.showError(e)
        states.resetLoadingStates()
        Logger.logInfo("onError_message: ${e.message}")
    }

    override fun b() {
        states.resetLoadingStates()
        Logger.logDebug("OnComplete-->")
    }

}
