/*
 * Wraps a one-argument Kotlin function as an RxJava Function that passes each item straight
 * through.
 */
package com.quarilia.mapper

internal class InvokeFunctionAdapter(private val mapper: Function1<*, *>) :
    io.reactivex.functions.Function<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any? {
        return (mapper as Function1<Any?, Any?>).invoke(t)
    }
}
