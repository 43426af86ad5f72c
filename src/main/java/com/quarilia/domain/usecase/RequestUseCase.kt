/*
 * Serves as the base for single-request use cases: a subclass supplies an Observable, and execute
 * adds a retry on lost connectivity, subscribes on io threads, delivers on the Android main
 * thread, and tracks the observer so dispose can cancel it. Errors other than NoInternetException
 * reach onError without a retry.
 */
package com.quarilia.domain.usecase

import com.quarilia.error.model.NoInternetException
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.pow

abstract class RequestUseCase<T, Param> {

    /**
     * Created lazily. Once it is disposed, RxJava disposes anything added later straight away, so
     * an execute after dispose() cancels its own request.
     */
    val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    abstract fun buildObservable(param: Param): Observable<T>

    fun dispose() {
        disposables.dispose()
    }

    /**
     * With the default retries = 1 a failure for want of a connection is retried once, after 2 s.
     */
    fun execute(observer: DisposableObserver<T>, param: Param, retries: Int = 1) {
        // buildObservable itself runs on the calling thread, and subscribeOn moves only the
        // subscription to io.
        val observable = this.buildObservable(param).retryWhen(retryWithBackoff(retries))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        observable.subscribeWith(observer)
        disposables.add(observer)
    }

    // Retries only on missing connectivity, waiting 2^attempt seconds between tries
    private fun retryWithBackoff(retries: Int): Function<Observable<Throwable>, ObservableSource<*>> =
        Function { attempts ->
            attempts.zipWith(Observable.range(1, retries + 1), object : BiFunction<Throwable, Int, Int> {
                // range(1, retries + 1) numbers the failures; with retries = 0, attempt 1 is
                // greater than 0, so that failure is rethrown.
                override fun apply(error: Throwable, retryAttempt: Int): Int {
                    Logger.logDebug("error_msg: ${error.message} count:$retryAttempt")
                    // For example, with retries = 3 the failures at attempts 1 to 3 are retried,
                    // and the failure at attempt 4 is rethrown.
                    return if (error is NoInternetException && retryAttempt <= retries) {
                        retryAttempt
                    } else {
                        // The thrown error ends the handler stream, and retryWhen passes it on to
                        // onError.
                        throw error
                    }
                }
            }).flatMap(ExponentialBackoff)
        }

    private object ExponentialBackoff : Function<Int, Observable<Long>> {

        override fun apply(retryAttempt: Int): Observable<Long> = delayFor(retryAttempt)

        /**
         * Attempt 1 waits 2 s and attempt 2 waits 4 s; the timer's emission makes retryWhen
         * resubscribe, which repeats the whole request.
         */
        private fun delayFor(retryAttempt: Int): Observable<Long> =
            Observable.timer(2.0.pow(retryAttempt).toLong(), TimeUnit.SECONDS)
    }
}
