/*
 * Settles the follow-portfolio emitter from a finished response, with one terminal signal per
 * path. A 2xx response with a body is emitted and then completed. A 2xx response without a body
 * fails with UnknownError. Any other status is parsed through FollowPortfolioErrorParser and
 * turned into an exception by ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class FollowPortfolioResponseHandler(val sessionCheck: FollowPortfolioSessionCheck) : Consumer<Response<QuariLiaError>> {
    override fun accept(response: Response<QuariLiaError>) {
        if (response.isSuccessful){
            // Here the success type is QuariLiaError itself, so an empty 2xx body is treated as
            // UnknownError rather than as a result.
            if (response.body() != null) {
                Logger.logInfo("My headers --> Authorization: <redacted>")
                sessionCheck.emitter.onNext(response)
                sessionCheck.emitter.onComplete()
            } else {
                sendUnknownError()
            }
        }else{
            // Both branches read a QuariLiaError. Only isSuccessful decides whether it is emitted
            // as a result or parsed from errorBody into a failure. For example, a 200 is emitted,
            // while a 400 with the same JSON becomes an exception.
            val error = sessionCheck.source.api.parseErrorResponse(
                response.code(),
                response.errorBody(),
                QuariLiaError::class.java,
                FollowPortfolioErrorParser(this)
            )
            sessionCheck.emitter.onError(ErrorFactory.createException(response.code(), error?.message))
        }
    }

    private fun sendUnknownError() {
        sessionCheck.emitter.onError(UnknownError())
    }
}
