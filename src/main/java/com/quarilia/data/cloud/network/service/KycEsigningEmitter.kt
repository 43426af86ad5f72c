/*
 * Wraps the KYC e-sign drop-off check for one PAN as an RxJava Observable that emits at most one
 * Response. Subscribing hands a KycEsigningSubscriber to restApi's connectivity check. When the
 * network is reported as up, the subscriber builds the request from the token and PAN and runs it
 * through executeCall with one success consumer and one error consumer. Each consumer reaches the
 * emitter through its subscriber, and reaches the RestApiImp through that subscriber's parent, so
 * one chain of back-references carries all shared state.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCIsESigningDroppedOffRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.kyc.KYCIsESigningDroppedOffResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody
import retrofit2.Response

class KycEsigningEmitter(
    private val restApi: RestApiImp,
    private val accessToken: String,
    private val pan: String
) : ObservableOnSubscribe<Response<KYCIsESigningDroppedOffResponse>> {
    /**
     * Each subscription creates a fresh subscriber bound to its own emitter, so separate
     * subscriptions never share callback objects.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<KYCIsESigningDroppedOffResponse>>) {
        restApi.checkInternetConnection(KycEsigningSubscriber(this, emitter))
    }

    class KycEsigningSubscriber(
        private val parent: KycEsigningEmitter,
        private val emitter: ObservableEmitter<Response<KYCIsESigningDroppedOffResponse>>
    ) : (Boolean) -> Unit {
        /**
         * A false result ends the stream with NoInternetException without building a request; a
         * true result issues one request per call to invoke.
         */
        override fun invoke(isNetworkAvailable: Boolean) {
            if (!isNetworkAvailable) {
                emitter.onError(NoInternetException())
            } else {
                val request = KYCIsESigningDroppedOffRequest()
                request.accessToken = parent.accessToken
                request.pan = parent.pan
                val service = parent.restApi.oroWealthService.isEsignDroppedOff(request)
                parent.restApi.executeCall(
                    call = service,
                    onSuccess = KycEsigningSuccessConsumer(this),
                    onError = KycEsigningErrorConsumer(this)
                )
            }
        }

        class KycEsigningSuccessConsumer(
            private val subscriber: KycEsigningSubscriber
        ) : Consumer<Response<KYCIsESigningDroppedOffResponse>> {

            /**
             * A 2xx response with a body emits that same Response and then completes. The let
             * block returns Unit, so only a null body reaches the elvis branch, which ends the
             * stream with UnknownError instead.
             */
            override fun accept(response: Response<KYCIsESigningDroppedOffResponse>) {
                if (response.isSuccessful) {
                    response.body()?.let {
                        Logger.logInfo("My headers --> <redacted>")
                        subscriber.emitter.onNext(response)
                        subscriber.emitter.onComplete()
                    } ?: subscriber.emitter.onError(UnknownError())
                }
                else {
                   
                    // Other codes become an ErrorFactory exception carrying the status code, for
                    // example 401, and the message parsed from the error body as QuariLiaError; if
                    // parsing yields null, the message is null.
                    subscriber.emitter.onError(
                        ErrorFactory.createException(
                            statusCode = response.code(),
                            message = subscriber.parent.restApi.parseErrorResponse(
                                code = response.code(),
                                responseBody = response.errorBody(),
                                input = QuariLiaError::class.java,
                                myFunction = KycErrorBodyParser(this@KycEsigningSuccessConsumer)
                            )?.message
                        )
                    )
                }
            }

            class KycErrorBodyParser(
                private val consumer: KycEsigningSuccessConsumer
            ) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                /**
                 * Reads the raw error body into the given class with the RestApiImp's Gson; the !!
                 * requires the caller to pass a non-null body.
                 */
                override fun invoke(responseBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError =
                    consumer.subscriber.parent.restApi.getGson().fromJson(responseBody!!.charStream(), classType)
            }
        }

        class KycEsigningErrorConsumer(
            private val subscriber: KycEsigningSubscriber
        ) : Consumer<Throwable> {

            /**
             * Failures delivered here are mapped through translateError before the stream ends, so
             * subscribers see the translated throwable rather than the original one.
             */
            override fun accept(error: Throwable) {
                subscriber.emitter.onError(subscriber.parent.restApi.translateError(error))
            }
        }
    }
}
