/*
 * Turns an analyst-ratings HTTP response into emitter events. A successful response with a body is
 * emitted whole, then the stream completes. A successful response with no body fails with
 * UnknownError. Any other status has its error body parsed into QuariLiaError through
 * AnalystRatingsErrorParser, and ErrorFactory builds the exception from the status code and the
 * parsed message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.stocks.AnalystRatingsResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class AnalystRatingsSuccessConsumer(
    val action: AnalystRatingsAuthAction
) : Consumer<Response<AnalystRatingsResponse>> {

    override fun accept(sessionEntity: Response<AnalystRatingsResponse>) {
        if (sessionEntity.isSuccessful) {
            if (sessionEntity.body() != null) {
                Logger.logInfo("My headers --> [redacted]")
                // onNext must come before onComplete, because RxJava ignores values emitted after
                // completion.
                action.emitter.onNext(sessionEntity)
                action.emitter.onComplete()
            } else {
                action.emitter.onError(UnknownError())
            }
        } else {
            // The parsed error can be null, so the message can be null too. For example, a 503
            // reaches ErrorFactory as code 503 with no message.
            val errorBody =
                action.source.api.parseErrorResponse(
                    sessionEntity.code(),
                    sessionEntity.errorBody(),
                    QuariLiaError::class.java,
                    AnalystRatingsErrorParser(this)
                )
            action.emitter.onError(
                ErrorFactory.createException(
                    sessionEntity.code(),
                    errorBody?.message
                )
            )
        }
    }
}
