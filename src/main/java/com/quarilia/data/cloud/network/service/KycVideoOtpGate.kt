package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.KYCVideoOtpResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import retrofit2.Response

class KycVideoOtpGate {

    /**
     * Handles the OTP response. A 2xx with a body is emitted once and completes, and a 2xx without
     * a body fails.
     */
    private class KycVideoOtpResponseConsumer(
        private val emitter: ObservableEmitter<Response<KYCVideoOtpResponse>>,
        private val imp: RestApiImp
    ) : Consumer<Response<KYCVideoOtpResponse>> {
        @Throws(Exception::class)
        override fun accept(response: Response<KYCVideoOtpResponse>) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    Logger.logInfo("My headers --> Authorization: [redacted]")
                    emitter.onNext(response)
                    emitter.onComplete()
                } else {
                    emitter.onError(UnknownError())
                }
            } else {
                // Non-2xx bodies are parsed as QuariLiaError. A null parse leaves only the status
                // code to choose the exception.
                val error =
                    imp.parseErrorResponse<QuariLiaError>(
                        response.code(),
                        response.errorBody(),
                        QuariLiaError::class.java
                    ) { body, classType -> imp.gson.fromJson(body!!.charStream(), classType) }

                emitter.onError(
                    ErrorFactory.createException(
                        response.code(),
                        error?.message
                    )
                )
            }
        }
    }

    private class KycVideoOtpErrorConsumer(
        private val emitter: ObservableEmitter<Response<KYCVideoOtpResponse>>,
        private val imp: RestApiImp
    ) : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) {
            // Failures without a response are mapped through translateError.
            emitter.onError(imp.translateError(e))
        }
    }
}
