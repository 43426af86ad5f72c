/*
 * Converts the update response into the end of the stream: a 2xx with a body is emitted and then
 * completed, a 2xx without one fails with UnknownError, and other codes fail with an ErrorFactory
 * exception built from the code and the parsed message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.portfolio.UpdatePrimaryPortfolioResponse
import com.quarilia.presentation.view.utils.Logger
import retrofit2.Response

internal class UpdatePrimaryPortfolioSuccessConsumer(
    internal val fetcher: UpdatePrimaryPortfolioFetcher
) : io.reactivex.functions.Consumer<Response<UpdatePrimaryPortfolioResponse>> {

    override fun accept(response: Response<UpdatePrimaryPortfolioResponse>) {
        if (response.isSuccessful) {
            // A 2xx with no body, such as a 204, is treated as a failure here even though its
            // status counts as successful.
            if (response.body() != null) {
                Logger.logInfo("My headers --> Authorization <redacted>")
                fetcher.emitter.onNext(response)
                fetcher.emitter.onComplete()
            } else {
                fetcher.emitter.onError(UnknownError())
            }
        } else {
            // UpdatePrimaryPortfolioErrorParser is given this consumer so it can reach api.getGson
            // through fetcher.source.
            val errorResponse = fetcher.source.api.parseErrorResponse(
                response.code(),
                response.errorBody(),
                QuariLiaError::class.java,
                UpdatePrimaryPortfolioErrorParser(this)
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
