/*
 * Settles the module list call on the gate's emitter. A successful response with a body is emitted
 * and then completed. A successful response with no body ends in UnknownError. Any other status
 * code is parsed and turned into an exception by ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.lms.GetModuleListResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class ModuleListResponseHandler(
    val gate: ModuleListSessionGate
) : Consumer<Response<GetModuleListResponse>> {

    override fun accept(sessionEntity: Response<GetModuleListResponse>) {
        if (sessionEntity.isSuccessful) {
            if (sessionEntity.body() != null) {
                Logger.logInfo("My headers --> [redacted]")
                gate.emitter.onNext(sessionEntity)
                gate.emitter.onComplete()
            } else gate.emitter.onError(UnknownError())
        } else {
            // The error body is handed to ApiErrorBodyParser, which is built with this handler.
            // The result is treated as nullable, so ErrorFactory can receive a null message.
            val quariLiaError = gate.source.imp.parseErrorResponse(
                sessionEntity.code(),
                sessionEntity.errorBody(),
                QuariLiaError::class.java,
                ApiErrorBodyParser(this)
            )
            gate.emitter.onError(
                ErrorFactory.createException(
                    sessionEntity.code(), quariLiaError?.message
                )
            )
        }
    }
}
