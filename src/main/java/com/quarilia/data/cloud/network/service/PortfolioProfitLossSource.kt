/*
 * Turns several REST calls into RxJava observables. When subscribed, each source class first asks
 * restApiImp for a connectivity check, then runs one service call through executeCall and maps the
 * result onto emitter events. A successful response with a body is emitted with onNext and then
 * completed. An offline check, a successful response without a body, a non-2xx status or a thrown
 * failure ends the stream with onError, and non-2xx bodies are read as QuariLiaError and turned
 * into an exception by ErrorFactory. ErrorResponseParser does the same Gson error-body reading,
 * typed for ErrorResponse, as a reusable function object.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.GetOroWealthSIPListsRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.mutualFunds.sip.OroSipListsResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioProfitLossReportResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody
import retrofit2.Response

/** Emits the profit and loss report once the connection check passes. */
class PortfolioProfitLossSource(
    private val restApiImp: RestApiImp,
    private val accessToken: String,
    private val ajax: String,
    private val source: String,
    private val platform: Int,
    private val dataType: Int,
    private val reportType: Int,
    private val startDate: String,
    private val endDate: String,
    private val portfolioId: Int
) : ObservableOnSubscribe<Response<PortfolioProfitLossReportResponse>> {
    /**
     * Nothing reaches the emitter until checkInternetConnection calls back, so the network call
     * starts only after the check and only if it reports a connection.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<PortfolioProfitLossReportResponse>>) {
        restApiImp.checkInternetConnection { connected ->
            if (!connected) {
                // Being offline ends the stream before any service is touched; the labelled return
                // leaves only the lambda, which skips executeCall.
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            val mutualFundPortfolioService = restApiImp.mutualFundPortfolioService
            // The constructor values go in by position in the order getProfitLossReport declares
            // them. The first lambda handles any received response, whatever its status, and the
            // second gets failures of the call itself, which translateError maps before they are
            // emitted.
            restApiImp.executeCall(mutualFundPortfolioService.getProfitLossReport(accessToken, ajax, source, platform, dataType, reportType, startDate,
                endDate, portfolioId),
                { response: Response<PortfolioProfitLossReportResponse> ->
                    if (response.isSuccessful) {
                        // A 2xx reply with an empty body, such as a 204, gives a null body here
                        // and is reported as an error rather than emitted.
                        if (response.body() != null) {
                            // Logs only whether an Authorization header came back, never its
                            // value.
                            Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "present" else "absent")
                            emitter.onNext(response)
                            // Completing right after the single onNext lets downstream operators
                            // that wait for completion finish.
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // The error body is read as QuariLiaError. When that yields null,
                        // createException gets a null message and has only the status code to go
                        // on.
                        val error: QuariLiaError? = restApiImp.parseErrorResponse<QuariLiaError>(response.code(), response.errorBody(), QuariLiaError::class.java,
                            { body, classType -> restApiImp.gson.fromJson<QuariLiaError>(body!!.charStream(), classType) })
                        // For example, a 401 whose error body parses to message "expired" becomes
                        // createException(401, "expired").
                        emitter.onError(ErrorFactory.createException(response.code(), error?.message))
                    }
                },
                { throwable -> emitter.onError(restApiImp.translateError(throwable)) })
        }
    }

}

/** Emits the SIP lists once the connection check passes. */
class OroSipListsSource(
    private val restApiImp: RestApiImp,
    private val accessToken: String?,
    private val ajax: Boolean?,
    private val source: String?,
    private val platform: String?,
    private val clientId: String?
) : ObservableOnSubscribe<Response<OroSipListsResponse>> {
    /**
     * Same flow as the profit and loss source, but the arguments travel in a request object plus a
     * separate clientId.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<OroSipListsResponse>>) {
        restApiImp.checkInternetConnection { connected ->
            if (!connected) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            // The request is built inside the callback from the nullable constructor fields, and
            // null values are assigned as they are.
            val getOroWealthSIPListsRequest = GetOroWealthSIPListsRequest()
            getOroWealthSIPListsRequest.accessToken = accessToken
            getOroWealthSIPListsRequest.isAjax = ajax
            getOroWealthSIPListsRequest.source = source
            getOroWealthSIPListsRequest.Platform = platform
            val quariLiaApi2 = restApiImp.oroWealthService
            // clientId is passed as its own argument, apart from the request object.
            restApiImp.executeCall(quariLiaApi2.getSystematicLists(clientId, getOroWealthSIPListsRequest),
                { response: Response<OroSipListsResponse> ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "present" else "absent")
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val error: QuariLiaError? = restApiImp.parseErrorResponse<QuariLiaError>(response.code(), response.errorBody(), QuariLiaError::class.java,
                            { body, classType -> restApiImp.gson.fromJson<QuariLiaError>(body!!.charStream(), classType) })
                        emitter.onError(ErrorFactory.createException(response.code(), error?.message))
                    }
                },
                { throwable -> emitter.onError(restApiImp.translateError(throwable)) })
        }
    }

}

/**
 * Uses QuariLiaError as the success body type as well as the error body type, so both branches
 * read the same model.
 */
class QuariLiaErrorSource(
    private val restApiImp: RestApiImp,
    private val accessToken: String,
    private val userId: Int
) : ObservableOnSubscribe<Response<QuariLiaError>> {
    /**
     * This follows the same flow, calling markAllAlertsViewed for userId and emitting the
     * QuariLiaError-typed response on success.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
        // The connection check gates the alerts call exactly as it does in the sources above.
        restApiImp.checkInternetConnection { connected: Boolean ->
            if (!connected) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            val orderService = restApiImp.orderService
            restApiImp.executeCall(orderService.markAllAlertsViewed(accessToken, userId),
                { response: Response<QuariLiaError> ->
                    if (response.isSuccessful) {
                        // Even for this action call a body is required, so an empty 2xx reply ends
                        // the stream with an error instead of a value.
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "present" else "absent")
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // The error body is parsed with the same inline Gson lambda used by the
                        // other sources.
                        val error: QuariLiaError? = restApiImp.parseErrorResponse<QuariLiaError>(response.code(), response.errorBody(), QuariLiaError::class.java,
                            { body, classType -> restApiImp.gson.fromJson<QuariLiaError>(body!!.charStream(), classType) })
                        emitter.onError(ErrorFactory.createException(response.code(), error?.message))
                    }
                },
                { throwable -> emitter.onError(restApiImp.translateError(throwable)) })
        }
    }

}

/**
 * Runs deletePortfolio for portfolioId through the same check, execute and emit flow, and passes
 * no access token to the service call.
 */
class QuariLiaErrorLookupSource(
    private val restApiImp: RestApiImp,
    private val portfolioId: Int
) : ObservableOnSubscribe<Response<QuariLiaError>> {
    /**
     * A new subscription repeats the connectivity check and the delete call.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
        restApiImp.checkInternetConnection { connected: Boolean ->
            if (!connected) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            val orderService = restApiImp.orderService
            // Success and failure are handled the same way as in the other sources.
            restApiImp.executeCall(orderService.deletePortfolio(portfolioId),
                { response: Response<QuariLiaError> ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "present" else "absent")
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // A parse result of null leaves createException with only the status code.
                        val error: QuariLiaError? = restApiImp.parseErrorResponse<QuariLiaError>(response.code(), response.errorBody(), QuariLiaError::class.java,
                            { body, classType -> restApiImp.gson.fromJson<QuariLiaError>(body!!.charStream(), classType) })
                        emitter.onError(ErrorFactory.createException(response.code(), error?.message))
                    }
                },
                { throwable -> emitter.onError(restApiImp.translateError(throwable)) })
        }
    }

}

/** Parses an error body into [ErrorResponse] with the shared Gson instance. */
internal class ErrorResponseParser(private val restApiImp: RestApiImp) : Function2<ResponseBody?, Class<ErrorResponse>, ErrorResponse> {
    /**
     * Has the same shape as the inline parser lambdas given to parseErrorResponse above, but is
     * typed for ErrorResponse. Because of the !!, a null responseBody throws NullPointerException
     * instead of returning a value.
     */
    override fun invoke(responseBody: ResponseBody?, classType: Class<ErrorResponse>): ErrorResponse {
        // OkHttp's charStream decodes the body with the charset from its content type, or UTF-8
        // when none is given, and Gson reads it directly from that stream.
        return restApiImp.gson.fromJson(responseBody!!.charStream(), classType)
    }
}
