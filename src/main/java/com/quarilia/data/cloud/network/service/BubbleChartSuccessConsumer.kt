/*
 * Handles the bubble-chart HTTP response: a 2xx with a body is emitted and then completed, a 2xx
 * without one fails with UnknownError, and any other code fails with an ErrorFactory exception.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.BubbleChartItem
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.presentation.view.utils.Logger
import java.util.ArrayList
import retrofit2.Response

internal class BubbleChartSuccessConsumer(
    internal val fetcher: BubbleChartFetcher
) : io.reactivex.functions.Consumer<Response<ArrayList<BubbleChartItem>>> {

    override fun accept(response: Response<ArrayList<BubbleChartItem>>) {
        // Retrofit treats 200 to 299 as successful; a 204, whose body comes back null, therefore
        // lands in the UnknownError branch.
        if (response.isSuccessful) {
            if (response.body() != null) {
                Logger.logInfo("My headers --> Authorization <redacted>")
                // The item goes first because the emitter drops anything sent after onComplete.
                fetcher.emitter.onNext(response)
                fetcher.emitter.onComplete()
            } else {
                fetcher.emitter.onError(UnknownError())
            }
        } else {
            // If parseErrorResponse yields null, the message is null too, so a 500 becomes
            // createException(500, null).
            val errorResponse = fetcher.source.api.parseErrorResponse(
                response.code(),
                response.errorBody(),
                QuariLiaError::class.java,
                BubbleChartErrorParser(this)
            )
            fetcher.emitter.onError(
                ErrorFactory.createException(
                    response.code(),
                    errorResponse?.message
                )
            )
        }
    }
}
