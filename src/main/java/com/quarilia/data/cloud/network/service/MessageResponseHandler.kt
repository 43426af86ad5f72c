/*
 * Maps a Retrofit response whose body type is QuariLiaError itself onto the emitter of a
 * ValidateSessionCallback. A success with a body is emitted and then completed, and a success with
 * no body ends in UnknownError. Any other status code is parsed through MessageErrorBodyParser and
 * becomes an exception from ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class MessageResponseHandler(
    val gate: ValidateSessionCallback
) : Consumer<Response<QuariLiaError>> {

    override fun accept(sessionEntity: Response<QuariLiaError>) {
        if (sessionEntity.isSuccessful) {
            if (sessionEntity.body() != null) {
                Logger.logInfo("My headers --> [redacted]")
                gate.emitter.onNext(sessionEntity)
                gate.emitter.onComplete()
            } else gate.emitter.onError(UnknownError())
        } else {
            val quariLiaError = gate.source.imp.parseErrorResponse(
                sessionEntity.code(),
                sessionEntity.errorBody(),
                QuariLiaError::class.java,
                MessageErrorBodyParser(this)
            )
            // Only the status code and the parsed message reach ErrorFactory, and a null parse
            // result gives a null message.
            gate.emitter.onError(
                ErrorFactory.createException(
                    sessionEntity.code(), quariLiaError?.message
                )
            )
        }
    }
}
