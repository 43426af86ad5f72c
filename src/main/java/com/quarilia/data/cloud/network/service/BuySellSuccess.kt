/*
 * Handles the result of a buy/sell request as an RxJava Consumer and forwards it to the emitter it
 * was built with. A successful response with a body is emitted and then completes the stream. A
 * successful response with an empty body ends the stream with onError. An HTTP error also ends it
 * with onError, after its error body is parsed as BuySellResponse with the RestApiImp Gson
 * instance to supply the message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.priroVia.CreateHoldingsTransactionIdResponse
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import retrofit2.Response

class BuySellSuccess internal constructor(
    private val restApi: RestApiImp,
    private val emitter: ObservableEmitter<Response<CreateHoldingsTransactionIdResponse>>
) : Consumer<Response<CreateHoldingsTransactionIdResponse>> {

    override fun accept(response: Response<CreateHoldingsTransactionIdResponse>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                val headers = response.headers()
                val accessToken = headers.get("Authorization")
                // The token value itself is never written to the log
                Logger.logInfo("My headers --> " + if (accessToken != null) "[REDACTED]" else "null")
                // onNext must come before onComplete, because the emitter ignores values pushed
                // after completion.
                emitter.onNext(response)
                emitter.onComplete()
            } else {
                emitter.onError(UnknownError())
            }
        } else {
            val buySellErrorResponse = restApi.parseErrorResponse<BuySellResponse>(response.code(),response.errorBody(),
                BuySellResponse::class.java) { body, classType ->
                restApi.getGson().fromJson(body!!.charStream(), classType)
            }

            emitter.onError(ErrorFactory.createException(response.code(),
                buySellErrorResponse?.message, true))
        }
    }
}
