/*
 * Wraps one add-mapping call for a portfolio, token and user as an RxJava source. On subscribe it
 * checks connectivity, builds the request from the constructor fields and runs it through the
 * shared RestApiImp. It then turns the outcome into an emission or an error. A successful response
 * with a body is emitted and the stream completed. A missing body, a failed status or a transport
 * error each end the stream with an error. Every subscription repeats the whole sequence,
 * including the connectivity check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.priroVia.portfolios.AddUserPriroViaAuthIdRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.priroVia.AddUserPriroViaAuthIdResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * All three values are nullable and copied to the request as given, with no check made here.
 */
class AddPriroViaAuthIdSource(
    private val restApi: RestApiImp,
    private val portfolioId: Int?,
    private val token: String?,
    private val userId: Int?
) : ObservableOnSubscribe<Response<AddUserPriroViaAuthIdResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<AddUserPriroViaAuthIdResponse>>) {
        // Everything else runs inside the connectivity callback, so no request is built or sent
        // until the check reports availability.
        restApi.checkInternetConnection { isInternetAvailable: Boolean ->
            if (!isInternetAvailable) {
                emitter.onError(NoInternetException())
                // The labelled return leaves only this lambda, so nothing more happens for this
                // subscription after the error.
                return@checkInternetConnection
            }

            val service = restApi.orderService

            // A fresh request is filled on each subscription from the values fixed at
            // construction.
            val request = AddUserPriroViaAuthIdRequest()
            request.portfolioId = portfolioId
            request.token = token
            request.userId = userId

            // The first handler receives the Response. The second receives an error value, which
            // is mapped through translateError before being emitted.
            restApi.executeCall(service.addPriroViaAuthIdMapping(request), { response: Response<AddUserPriroViaAuthIdResponse> ->
                if (response.isSuccessful()) {
                    response.body()?.let {
                        // Only the presence of the token is logged, never its value
                        val authorization = response.headers().get("Authorization")
                        Logger.logInfo("My headers --> " + if (authorization != null) "Authorization: ***" else "no Authorization")

                        emitter.onNext(response)
                        emitter.onComplete()
                    } ?: run {
                        // A 2xx with a null body, such as 204, ends the stream in error rather
                        // than completing empty.
                        emitter.onError(UnknownError())
                    }
                } else {
                    // Failure bodies here are parsed as ErrorResponse, whose message is nested, so
                    // message.text is passed on. A null at either level gives a null message.
                    val errorResponse =
                        restApi.parseErrorResponse(response.code(), response.errorBody(), ErrorResponse::class.java
                        ) { responseBody, classType -> restApi.gson.fromJson(responseBody!!.charStream(), classType) }

                    emitter.onError(
                        ErrorFactory.createException(
                            response.code(),
                            errorResponse?.message?.text
                        )
                    )
                }
            }, { error ->
                emitter.onError(restApi.translateError(error))
            })
        }
    }
}
