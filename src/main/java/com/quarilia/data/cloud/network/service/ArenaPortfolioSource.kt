/*
 * Fetches one user's arena portfolio as an RxJava source. Each subscription checks connectivity,
 * then runs getArenaUserPortfolio through restApi and passes the outcome to the emitter. A
 * successful response with a body is emitted whole, with the Response wrapper, and then completed.
 * An empty body, an HTTP error, a call failure or no connection each end the stream with onError
 * instead. HTTP errors are parsed as ErrorResponse, whose nested message text becomes the
 * exception detail.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.ArenaPortfolioResponse
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * portfolioId and userId are fixed when the source is built, so every subscription requests the
 * same portfolio.
 */
class ArenaPortfolioSource(
    private val restApi: RestApiImp,
    private val portfolioId: Int,
    private val userId: Int
) :
    ObservableOnSubscribe<Response<ArenaPortfolioResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArenaPortfolioResponse>>) {
        restApi.checkInternetConnection {
            if (it) {
                restApi.executeCall(restApi.orderService.getArenaUserPortfolio(portfolioId, userId), {
                    if (it.isSuccessful) {
                        if (it.body() != null) {
                            // Only report whether the token is set, never its value
                            Logger.logInfo("My headers --> Authorization ${if (it.headers().get("Authorization") != null) "present" else "absent"}")
                            emitter.onNext(it)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val errorBody = restApi.parseErrorResponse(it.code(),
                            it.errorBody(),
                            ErrorResponse::class.java) { body, classType ->
                            restApi.getGson().fromJson(body!!.charStream(), classType)
                        }
                        // If the error body does not parse, errorBody is null and createException
                        // gets only the status code, for example 500 with a null message.
                        emitter.onError(ErrorFactory.createException(it.code(),
                            errorBody?.message?.text))
                    }
                }, {
                    emitter.onError(restApi.translateError(it))
                })
            } else {
                emitter.onError(NoInternetException())
            }
        }
    }
}
