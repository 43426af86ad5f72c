/*
 * Forwards any failure of the bookmark call to the subscriber as a terminal error, after
 * restApi.translateError converts it.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

class NewsBookmarkErrorHandler(private val callback: BookmarkSessionCallback) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        val emitter = callback.emitter
        val api = callback.source.restApi
        emitter.onError(api.translateError(error))
    }
}
