/*
 * Forwards each RxJava item to a wrapped one-argument Kotlin function and returns its result.
 */
package com.quarilia.mapper

internal class ResultFunctionAdapter(private val mapper: Function1<*, *>) :
    io.reactivex.functions.Function<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any? {
        return (mapper as Function1<Any?, Any?>).invoke(t)
    }
}
