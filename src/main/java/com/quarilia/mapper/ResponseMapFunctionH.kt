package com.quarilia.mapper

import io.reactivex.functions.Function

/**
 * Hands one ResponseMapper function to Observable.map.
 */
internal class ResponseMapFunctionH<T : Any, R : Any>(private val mapper: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R = mapper(t)
}
