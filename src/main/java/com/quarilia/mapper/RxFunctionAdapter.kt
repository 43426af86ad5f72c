package com.quarilia.mapper

import io.reactivex.functions.Function

// Lets a Kotlin function be passed where RxJava expects a Function.
internal class RxFunctionAdapter(private val function: Function1<Any?,Any?>) : Function<Any, Any?> {
    /**
     * A null result is passed on unchanged, but RxJava 2 operators reject null values.
     */
    override fun apply(p0: Any): Any? {
        return function.invoke(p0)
    }
}
