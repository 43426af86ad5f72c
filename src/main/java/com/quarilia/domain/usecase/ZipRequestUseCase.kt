/*
 * Runs several requests together: a subclass supplies a list of Observables, and execute zips them
 * so that one item from each is combined into a List by the caller's transFunction. The zipped
 * stream then gets the same connectivity retry, io subscription and main-thread delivery as in
 * RequestUseCase. Results and errors go to the two Consumers, and completion is ignored.
 */
package com.quarilia.domain.usecase

import com.quarilia.error.model.NoInternetException
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.pow

abstract class ZipRequestUseCase<T, Param> {

    /**
     * Holds each subscription made by execute, so disposing it cancels every source still running.
     */
    val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    abstract fun buildObservables(param: Param): List<Observable<T>>

    /**
     * transFunction receives the zipped values as an Array<Any>, in the order of the list from
     * buildObservables but typed as Any, so it must cast them.
     */
    fun execute(
        success: Consumer<List<T>>,
        error: Consumer<Throwable>,
        transFunction: (Any) -> List<T>,
        param: Param,
        retries: Int = 1) {
        val observables = this.buildObservables(param)
        // zip emits once per full set of items and stops when the shortest source completes; an
        // empty list completes at once, so success is never called.
        disposables.add(
            Observable.zip(
                observables,
                ArrayToListMapper(transFunction)
            ).retryWhen(zipRetryWithBackoff(retries))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ZipSuccessConsumer(success),
                    ZipErrorConsumer(error)
                )
        )
    }

    private class ArrayToListMapper<T>(private val transFunction: (Any) -> List<T>) :
        Function<Array<Any>, List<T>> {
        override fun apply(arg: Array<Any>): List<T> {
            return transFunction.invoke(arg)
        }
    }

    /**
     * Forwards to the caller's error consumer, which receives errors thrown by transFunction as
     * well as errors from the sources.
     */
    private class ZipErrorConsumer(private val error: Consumer<Throwable>) :
        Consumer<Throwable> {
        override fun accept(t: Throwable) {
            error.accept(t)
        }
    }

    private class ZipSuccessConsumer<T>(private val success: Consumer<List<T>>) :
        Consumer<List<T>> {
        override fun accept(data: List<T>) {
            success.accept(data)
        }
    }

    // Retries only on missing connectivity, waiting 2^attempt seconds between tries
    private class ZipRetryWithBackoff(private val retries: Int) :
        Function<Observable<Throwable>, ObservableSource<*>> {

        override fun apply(attempts: Observable<Throwable>): Observable<*> {
            // An error from any one source fails the whole zip, so a retry resubscribes every
            // source and repeats all the requests, not only the one that failed.
            return attempts.zipWith(Observable.range(1, retries + 1), object : BiFunction<Throwable, Int, Int> {
                override fun apply(error: Throwable, retryAttempt: Int): Int {
                    Logger.logDebug("error_msg: ${error.message} count:$retryAttempt")
                    // With retries = 3 the failures at attempts 1 to 3 are retried; with the
                    // default of 1 one retry is made, after 2 s.
                    if (error is NoInternetException && retryAttempt <= retries)
                        return retryAttempt
                    else
                        throw error
                }
            }).flatMap(ZipExponentialBackoff)
        }

        private object ZipExponentialBackoff : Function<Int, Observable<Long>> {

            override fun apply(retryAttempt: Int): Observable<Long> = delayFor(retryAttempt)

            /**
             * With retries = 3 the three retries wait 2, 4 and 8 s, which is 14 s in all before
             * the fourth failure is rethrown.
             */
            fun delayFor(retryAttempt: Int): Observable<Long> =
                Observable.timer(2.0.pow(retryAttempt).toLong(), TimeUnit.SECONDS)
        }
    }

    private fun zipRetryWithBackoff(retries: Int): Function<Observable<Throwable>, ObservableSource<*>>  {
        return ZipRetryWithBackoff(retries)
    }
}
