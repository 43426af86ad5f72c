/*
 * Exposes a Kotlin Function1 as an RxJava Function; an input of the wrong type fails only once the
 * wrapped function runs.
 */
package com.quarilia.mapper

internal class MappingFunctionAdapter(private val mapper: Function1<*, *>) :
    io.reactivex.functions.Function<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any? {
        return (mapper as Function1<Any?, Any?>).invoke(t)
    }
}
