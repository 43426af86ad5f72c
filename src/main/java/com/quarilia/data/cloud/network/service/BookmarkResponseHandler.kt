/*
 * Turns the Retrofit response of the bookmark call into one terminal outcome on the gate's
 * emitter. A successful response with a body is emitted and then completed. A successful response
 * without a body ends in UnknownError. Any other status code has its error body parsed with
 * BookmarkErrorBodyParser and becomes an exception from ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.news2.ManageUserNewBookmarkResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class BookmarkResponseHandler(
    val gate: BookmarkSessionGate
) : Consumer<Response<ManageUserNewBookmarkResponse>> {

    override fun accept(sessionEntity: Response<ManageUserNewBookmarkResponse>) {
        if (sessionEntity.isSuccessful) {
            if (sessionEntity.body() != null) {
                Logger.logInfo("My headers --> [redacted]")
                gate.emitter.onNext(sessionEntity)
                // onComplete follows onNext, so subscribers get exactly one response before the
                // stream ends.
                gate.emitter.onComplete()
            } else gate.emitter.onError(UnknownError())
        } else {
            // The parse result is treated as nullable, so the message handed to ErrorFactory below
            // can be null.
            val quariLiaError = gate.source.imp.parseErrorResponse(
                sessionEntity.code(),
                sessionEntity.errorBody(),
                QuariLiaError::class.java,
                BookmarkErrorBodyParser(this)
            )
            gate.emitter.onError(
                ErrorFactory.createException(
                    sessionEntity.code(), quariLiaError?.message
                )
            )
        }
    }
}
