/*
 * Sends a bank verification request as an RxJava Observable source that emits at most one Retrofit
 * response. Subscribing triggers a connectivity check whose callback is a gate bound to that
 * subscriber's emitter. Only a positive result builds the request and starts the call. A
 * successful response with a body is emitted and the stream then completes. An HTTP failure ends
 * the stream with an exception from ErrorFactory, and a thrown error ends it with one from
 * translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.KYCBankVerifyRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The four strings are held as given and copied into the request only when a call is about to be
 * made.
 */
class KycBankSource(
    private val api: RestApiImp,
    private val accessToken: String,
    private val name: String,
    private val accountNumber: String,
    private val ifsc: String
) : io.reactivex.ObservableOnSubscribe<Response<KYCBankVerifyResponse>> {
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<KYCBankVerifyResponse>>) {
        api.checkInternetConnection(KycBankAuthGate(emitter))
    }

    // Issues the request only once the connectivity check has passed.
    private inner class KycBankAuthGate(private val emitter: io.reactivex.ObservableEmitter<Response<KYCBankVerifyResponse>>) : Function1<Boolean, Unit> {

        override fun invoke(p1: Boolean) {
            onCheckResult(p1)
        }

        private fun onCheckResult(isConnected: Boolean) {
            if (!isConnected) {
                emitter.onError(NoInternetException())
                return
            }
            // The request is built inside the gate, so a failed connectivity check never creates
            // one, and each positive check builds a fresh request from the constructor values.
            val kycBankVerifyRequest = KYCBankVerifyRequest()
            kycBankVerifyRequest.accessToken = accessToken
            kycBankVerifyRequest.name = name
            kycBankVerifyRequest.accountNumber = accountNumber
            kycBankVerifyRequest.ifsc = ifsc

            api.executeCall(api.oroWealthService.verifyBank(kycBankVerifyRequest), KycBankSuccessConsumer(), KycBankErrorConsumer())
        }

        inner class KycBankSuccessConsumer : Consumer<Response<KYCBankVerifyResponse>> {

            override fun accept(it: Response<KYCBankVerifyResponse>) {
                // onNext comes before onComplete because RxJava drops items emitted after a
                // terminal event.
                if (it.isSuccessful) {
                    if (it.body() != null) {
                        Logger.logInfo("My headers --> Authorization: <redacted>")
                        emitter.onNext(it)
                        emitter.onComplete()

                    } else {
                        emitter.onError(UnknownError())

                    }

                } else {
                    // Parses the error body into a QuariLiaError.
                    val errorObject = api.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java,
                            { errorBody: ResponseBody?, classType: Class<QuariLiaError> -> api.getGson().fromJson(errorBody!!.charStream(), classType) })
                    // When parsing yields no message, the status code alone still reaches
                    // createException.
                    emitter.onError(ErrorFactory.createException(it.code(), errorObject?.message))
                }
            }
        }

        inner class KycBankErrorConsumer : Consumer<Throwable> {

            /**
             * Every error thrown while the call runs is passed to translateError, and its result
             * ends the stream.
             */
            override fun accept(error: Throwable?) {
                emitter.onError(api.translateError(error!!))
            }
        }
    }
}
