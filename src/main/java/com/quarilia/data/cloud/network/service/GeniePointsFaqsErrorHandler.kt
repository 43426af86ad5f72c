/*
 * Ends the GeniePointsFaqsLambda's stream when the call fails: api.translateError maps the
 * throwable, and the result goes to the emitter's onError.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class GeniePointsFaqsErrorHandler(
        private val lambda: GeniePointsFaqsLambda
) : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
                lambda.emitter.onError(lambda.parent.api.translateError(throwable))
        }

}
