/*
 * Turns a Boolean connectivity result into either a NoInternetException or a video OTP request
 * whose outcome is pushed into one ObservableEmitter. invoke builds a KYCVideoOtpRequest from the
 * token, value and type held by source and hands the Retrofit call to
 * source.restApiImp.executeCall. Two nested consumers share the same emitter and RestApiImp: one
 * handles HTTP responses, the other handles thrown failures. Between them, the subscriber sees
 * either onNext followed by onComplete, or a single onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.orowealth.KYCVideoOtpRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.KYCVideoOtpResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import retrofit2.Response

// Receives the result of the connectivity check and only then sends the request.
internal class KycVideoOtpGate(
    val source: KycVideoOtpSource,
    val emitter: ObservableEmitter<Response<KYCVideoOtpResponse>>,
) : (Boolean) -> Unit {
    override fun invoke(hasAccess: Boolean) {
        // A false result ends the stream and returns early, so no request body is built and no
        // call is made.
        if (!hasAccess) {
            emitter.onError(NoInternetException())
            return
        }
        // The fields are read from source when invoke runs, so the request carries whatever values
        // source holds at the moment the check answers.
        val requestBody =
            KYCVideoOtpRequest().apply {
                this.accessToken = source.accessToken
                this.value = source.value
                this.type = source.type
            }
        source.restApiImp.executeCall(
            call = source.restApiImp.oroWealthService.sendVideoOtp(requestBody),
            onSuccess = KycVideoOtpResponseConsumer(emitter, source.restApiImp),
            onError = KycVideoOtpErrorConsumer(emitter, source.restApiImp),
        )
    }


    /**
     * Turns a received Response into emitter events. Only a 2xx reply with a non-null body is
     * emitted, and the whole Response is passed on, not just the body.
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
                    // onNext has to come before onComplete, because RxJava drops any onNext sent
                    // after a terminal event.
                    emitter.onNext(response)
                    emitter.onComplete()
                } else {
                    // A 2xx reply with no body, such as an empty 204, ends in an error rather than
                    // being emitted.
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

                // For example, a 401 whose body parses with message "expired" reaches ErrorFactory
                // as (401, "expired"), and ErrorFactory picks the exception type.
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
            // Failures thrown by the call, rather than HTTP error codes, are not classified here;
            // imp.translateError decides what the subscriber receives.
            emitter.onError(imp.translateError(e))
        }
    }
}
