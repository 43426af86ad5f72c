package com.quarilia.domain.usecase

/**
 * Runs the use case with a StatefulObserver: the same threading, retry and disposal as
 * RequestUseCase.execute.
 */
fun <T, Param> RequestUseCase<T, Param>.execute(observer: StatefulObserver<T>, param: Param, retries: Int = 1) {
    execute(observer as io.reactivex.observers.DisposableObserver<T>, param, retries)
}
