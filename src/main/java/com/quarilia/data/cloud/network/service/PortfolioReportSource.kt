/*
 * Downloads a profit and loss report file as an RxJava source. The raw response body becomes a
 * PortfolioDownloadProfitLossReportResponse that carries its byte stream and declared length. On
 * subscribe it checks connectivity, then calls downloadProfitLossReport with the seven constructor
 * values. A 2xx with a body gives one wrapped result followed by completion. From then on the
 * subscriber owns the stream and has to read and close it. Errors come from a missing connection,
 * a null body, a non-2xx status parsed as QuariLiaError, or the call's failure handler.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.portfolioReports.PortfolioDownloadProfitLossReportResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * No format check is made here on the id or date strings. All seven values go to the call in
 * constructor order.
 */
class PortfolioReportSource(
    private val restApi: RestApiImp,
    private val userId: String,
    private val portfolioId: String,
    private val assetClass: String,
    private val reportType: Int,
    private val fromDate: String,
    private val toDate: String,
    private val fileFormat: Int
) : ObservableOnSubscribe<PortfolioDownloadProfitLossReportResponse> {
    /**
     * The emitted type is the wrapper, not Response, so status and headers do not reach the
     * subscriber.
     */
    override fun subscribe(emitter: ObservableEmitter<PortfolioDownloadProfitLossReportResponse>) {
        restApi.checkInternetConnection { isInternetAvailable: Boolean ->
            if (!isInternetAvailable) {
                // With no connection the error is emitted and no call is made.
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            // This call yields a raw ResponseBody, so no JSON parsing happens on success.
            val service = restApi.mutualFundPortfolioService

            restApi.executeCall(service.downloadProfitLossReport(
                userId, portfolioId, assetClass, reportType, fromDate, toDate, fileFormat
            ), { response: Response<ResponseBody> ->
                if (response.isSuccessful()) {
                    response.body()?.let {
                        // Only the presence of the token is logged, never its value
                        val authorization = response.headers().get("Authorization")
                        Logger.logInfo("My headers --> " + if (authorization != null) "Authorization: ***" else "no Authorization")

                        // This is the length the body declares. OkHttp gives -1 when it is
                        // unknown, so consumers cannot rely on it for sizing.
                        val contentLength = it.contentLength()
                        // The stream is taken but not read, so the file data is pulled only as the
                        // subscriber consumes it.
                        val bytes = it.byteStream()

                        emitter.onNext(PortfolioDownloadProfitLossReportResponse(
                            inputStream = bytes,
                            contentLength = contentLength
                        )
                        )
                        // This logs the stream object's toString, not its contents, so no report
                        // data reaches the log.
                        Logger.logDebug("contentLength: " + contentLength + " \t bytes: " + bytes.toString())

                        // Completes at once, leaving the body unread for the consumer.
                        emitter.onComplete()

                    } ?: run {
                        // A 2xx with a null body ends in error, and no wrapper is emitted.
                        emitter.onError(UnknownError())
                    }

                } else {
                    // The error body is parsed as QuariLiaError, and its message goes straight to
                    // the exception factory, possibly null.
                    val errorResponse = restApi.parseErrorResponse(
                        response.code(), response.errorBody(), QuariLiaError::class.java
                    ) { responseBody, classType -> restApi.gson.fromJson(responseBody!!.charStream(), classType) }

                    emitter.onError(
                        ErrorFactory.createException(
                            response.code(),
                            errorResponse?.message
                        )
                    )
                }
            }, { error ->
                emitter.onError(restApi.translateError(error))
            })
        }
    }
}
