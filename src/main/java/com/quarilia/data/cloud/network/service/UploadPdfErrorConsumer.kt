/*
 * Passes a failed PDF-upload call to the subscriber, after the parent source's restApi has mapped
 * it through translateError.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

internal class UploadPdfErrorConsumer(
        private val parent: UploadPdfSessionCallback)
    : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        parent.emitter.onError(parent.source.restApi.translateError(error))
    }

}
