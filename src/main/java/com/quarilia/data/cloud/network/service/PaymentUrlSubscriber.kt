/*
 * Turns a payment URL request into a one-shot RxJava Observable of the raw Response.
 * PaymentUrlSource holds the request inputs, and each subscription passes a new
 * PaymentUrlSubscriber to restApi's connectivity check. On a true result, the subscriber copies
 * every input into a GetPaymentUrlRequest and calls getSipPaymentUrl through executeCall. The
 * success consumer turns the HTTP outcome into onNext and onComplete or into an error. The error
 * consumer maps failures through translateError. Both consumers reach the emitter and RestApiImp
 * through the subscriber and its parent.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetPaymentUrlRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetPaymentUrlResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Every input except restApi and accessToken may be null; null values are set on the request
 * unchanged.
 */
class PaymentUrlSource(
    val restApi: RestApiImp,
    val accessToken: String,
    val pan: String?,
    val bankId: String?,
    val orderIds: List<String>?,
    val paymentType: String?,
    val cartType:String?,
    val mandateId: String?,
    val redirectionUrl: String?,
    val vpaId: String?
) : ObservableOnSubscribe<Response<GetPaymentUrlResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<GetPaymentUrlResponse>>) {
        restApi.checkInternetConnection(PaymentUrlSubscriber(this, emitter))
    }

    }

/**
 * Declared private at top level, so only code in this file can create it.
 */
private class PaymentUrlSubscriber(
    private  val parent: PaymentUrlSource,
    private val emitter: ObservableEmitter<Response<GetPaymentUrlResponse>>
) : (Boolean) -> Unit {
    override fun invoke(isNetworkAvailable: Boolean) {
        if (!isNetworkAvailable) {
            emitter.onError(NoInternetException())
        } else {
            val request = GetPaymentUrlRequest()
            request.accessToken = parent.accessToken
            request.pan = parent.pan
            request.bankId = parent.bankId
            // Copies the ids into a new ArrayList so the request holds its own list; for example,
            // listOf("A1","A2") becomes a separate two-element ArrayList, and a null list stays
            // null.
            request.orderIds = parent.orderIds?.let { ArrayList(it) }
            request.paymentType = parent.paymentType
            request.cartType=parent.cartType
            request.mandateId = parent.mandateId
            request.redirectionUrl = parent.redirectionUrl
            request.vpaId = parent.vpaId
            val service = parent.restApi.oroWealthService.getSipPaymentUrl(request)
            parent.restApi.executeCall(
                call = service,
                onSuccess = PaymentUrlSuccessConsumer(this),
                onError = PaymentUrlErrorConsumer(this)
            )
        }
    }

    class PaymentUrlSuccessConsumer(
        private val subscriber: PaymentUrlSubscriber
    ) : Consumer<Response<GetPaymentUrlResponse>> {

        /**
         * Emits the Response and completes only when the code is 2xx and the body is non-null; a
         * null body ends the stream with UnknownError.
         */
        override fun accept(response: Response<GetPaymentUrlResponse>) {
            if (response.isSuccessful) {
                response.body()?.let {
                    Logger.logInfo("My headers --> <redacted>")
                    subscriber.emitter.onNext(response)
                    subscriber.emitter.onComplete()
                } ?: subscriber.emitter.onError(UnknownError())
            }
            else {//othe response codes
                // The error carries the HTTP code and, when the error body parses as
                // QuariLiaError, its message; a null parse result leaves the message null.
                subscriber.emitter.onError(
                    ErrorFactory.createException(
                        statusCode = response.code(),
                        message = subscriber.parent.restApi.parseErrorResponse(
                            code = response.code(),
                            responseBody = response.errorBody(),
                            input = QuariLiaError::class.java,
                            myFunction = PaymentUrlErrorBodyParser(this@PaymentUrlSuccessConsumer)
                        )?.message
                    )
                )
            }
        }

        class PaymentUrlErrorBodyParser(
            private val consumer: PaymentUrlSuccessConsumer
        ) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
            /**
             * Deserializes the error body with the shared Gson; the !! means the body must be
             * non-null.
             */
            override fun invoke(responseBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError =
                consumer.subscriber.parent.restApi.getGson().fromJson(responseBody!!.charStream(), classType)
        }


    }

    class PaymentUrlErrorConsumer(
        private val subscriber: PaymentUrlSubscriber
    ) : Consumer<Throwable> {

        /**
         * Ends the stream with the throwable that translateError returns for the failure.
         */
        override fun accept(error: Throwable) {
            subscriber.emitter.onError(subscriber.parent.restApi.translateError(error))
        }
    }
}
