package com.quarilia.domain.usecase

/**
 * Runs the use case with a StatefulObserver: the same threading, retry and disposal as
 * RequestUseCase.execute.
 */
fun <T, Param> RequestUseCase<T, Param>.execute(observer: StatefulObserver<T>, param: Param, retries: Int = 1) {
    execute(observer as io.reactivex.observers.DisposableObserver<T>, param, retries)
}

/**
 * Same as execute: the name some view models call it by.
 */
fun <T, Param> RequestUseCase<T, Param>.executeUseCase(observer: StatefulObserver<T>, param: Param, retries: Int = 1) {
    execute(observer as io.reactivex.observers.DisposableObserver<T>, param, retries)
}

/**
 * Runs every request of the batch together; success gets one list once all have answered.
 */
fun <T, Param> ZipRequestUseCase<T, Param>.executeBatch(
    success: io.reactivex.functions.Consumer<List<T>>,
    error: io.reactivex.functions.Consumer<Throwable>,
    transFunction: (Any) -> List<T>,
    param: Param,
    retries: Int = 1
) {
    execute(success, error, transFunction, param, retries)
}
