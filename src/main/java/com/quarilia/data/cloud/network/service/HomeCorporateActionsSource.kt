/*
 * Wraps one home-page corporate-actions call as an RxJava source. On each subscription it first
 * checks connectivity through RestApiImp, then builds a HomeNewCorporateActionsRequest from the
 * constructor values and runs it through api.executeCall. A successful response with a body is
 * emitted once and the stream completes; an empty body, a non-2xx status or a thrown failure ends
 * the stream with an error instead.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.calendar.HomeNewCorporateActionsRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.calendar.NewCorporateActionResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response
import java.util.ArrayList

/**
 * The paging numbers and homePage are non-null, the other values may be null, and all are copied
 * to the request unchanged, with no defaults or range checks.
 */
internal class HomeCorporateActionsSource(
    private val api: RestApiImp,
    private val tickerId: String?,
    private val type: ArrayList<String>?,
    private val fromDate: String?,
    private val toDate: String?,
    private val pageNo: Int,
    private val pageSize: Int,
    private val homePage: Boolean
) : ObservableOnSubscribe<Response<NewCorporateActionResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<NewCorporateActionResponse>>) {
        api.checkInternetConnection { connected ->
            if (!connected) {
                // With no connection the stream fails at once, and return@ leaves only this
                // callback, so no request is built or sent.
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            val request = HomeNewCorporateActionsRequest()
            request.tickerId = tickerId
            request.type = type
            request.fromDate = fromDate
            request.toDate = toDate
            request.pageNo = pageNo
            request.pageSize = pageSize
            request.isHomePage = homePage
            api.executeCall(
                    api.portfolioService.getHomeCorporateActions(request),
                { response ->
                    when {
                        response.isSuccessful -> {
                            // A 2xx with no body, for example a 204, still counts as a failure
                            // rather than an empty emission.
                            if (response.body() == null) {
                                emitter.onError(UnknownError())
                            }else {
                                // The token itself is not written to the log
                                Logger.logInfo("My headers --> ${response.headers()["Authorization"]?.let { "<redacted>" }}")
                                // With no Authorization header the let yields null and the log
                                // ends in the text null; either way the response is emitted once
                                // and the stream completes.
                                emitter.onNext(response)
                                emitter.onComplete()
                            }
                        }
                        else -> {
                            val error : QuariLiaError? = api.parseErrorResponse(response.code(),
                                response.errorBody(), QuariLiaError::class.java) { h, classType ->   api.gson.fromJson(h!!.charStream(), classType)}
                            emitter.onError(ErrorFactory.createException(response.code(), error?.message))
                        }
                    }
                },
                { throwable -> emitter.onError(api.translateError(throwable)) }
            )
        }
    }
}
