/*
 * Fetches oro user details by passing appId to getStockRecommendation on oroM2mService, and
 * exposes the result as an RxJava ObservableOnSubscribe. On subscribe it asks RestApiImp for a
 * connectivity result, then runs the call through executeCall and gives each outcome a terminal
 * signal on the emitter. A successful reply with a body is emitted as the whole Retrofit Response,
 * followed by completion. A missing body, an HTTP error status, a transport failure or no
 * connection each end in onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.orowealth.GetOroUserDetailsResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/*
* This is oro user details source as a entry point to the network for the oro user details api
* */
class OroUserDetailsSource(
    private val restApiImp: RestApiImp,
    private val appId: Int?,
) : ObservableOnSubscribe<Response<GetOroUserDetailsResponse>> {

    /**
     * The call is built inside the connectivity callback, so each subscription sends a fresh
     * request.
     */
    override fun subscribe(
        emitter: ObservableEmitter<Response<GetOroUserDetailsResponse>>
    ) {

        /*
        * Checking internet connection
        * */
        restApiImp.checkInternetConnection {

            /*
            * internet callback result
            * */
            if (it) {

                /*
                * If there is internet connection
                * */
                restApiImp.executeCall(
                    call = restApiImp.oroM2mService.getStockRecommendation(appId),
                    onSuccess = Consumer { sessionEntity ->
                        /*
                        * If server responds
                        * */
                        if (sessionEntity.isSuccessful) {
                            // isSuccessful alone does not guarantee a body (a 204 reply has none),
                            // so a null body is treated as a failure instead of being emitted.
                            if (sessionEntity.body() != null) {
                                /*
                                * If response is not null
                                * */
                                Logger.logInfo("My headers --> <redacted>")
                                // Emitting the full Response keeps the status code and headers
                                // available to the subscriber, and onNext must come before
                                // onComplete.
                                emitter.onNext(sessionEntity)
                                emitter.onComplete()
                            } else {
                                // Unlike the HTTP error branch below, no status code or server
                                // message reaches the subscriber here.
                                emitter.onError(UnknownError())
                            }
                        } else {
                            /*
                            * If server responds with an error like 4xx
                            * */
                            val response = restApiImp.parseErrorResponse(sessionEntity.code(), sessionEntity.errorBody(), ErrorResponse::class.java){errorBody,classType-> restApiImp.gson.fromJson(errorBody!!.charStream(),classType) }
                            // The error body is read as ErrorResponse and its nested message.text
                            // is passed, so any null in that chain gives createException a null
                            // message with the status code. For example, a 404 body without a
                            // message yields createException(404, null). The lambda's errorBody!!
                            // throws if it is handed a null body.
                            emitter.onError(
                                ErrorFactory.createException(
                                    sessionEntity.code(),
                                    response?.message?.text
                                )
                            )
                        }
                    },
                    onError = Consumer<Throwable> {
                        // Failures reported by executeCall itself, rather than HTTP error
                        // statuses, pass through translateError before reaching the subscriber.
                        emitter.onError(restApiImp.translateError(it))
                    }
                )
            } else {
                /*
                * If no internet connection
                * */
                emitter.onError(NoInternetException())
            }

        }
    }
}
