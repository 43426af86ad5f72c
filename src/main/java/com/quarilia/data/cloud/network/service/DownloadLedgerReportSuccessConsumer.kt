/*
 * Handles the raw ledger-download response. A successful response with a body is wrapped as a
 * PfolioDownloadLedgerReportResponse, carrying only the byte stream and content length with the
 * other fields null, and then the stream completes. A successful response with an empty body fails
 * with UnknownError. An error status is parsed through DownloadLedgerReportErrorParser and turned
 * into an exception by ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.portfolioReports.PfolioDownloadLedgerReportResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

internal class DownloadLedgerReportSuccessConsumer(
    val action: DownloadLedgerReportAuthAction
) : Consumer<Response<ResponseBody>> {

    override fun accept(sessionEntity: Response<ResponseBody>) {
        if (sessionEntity.isSuccessful) {
            if (sessionEntity.body() != null) {
                Logger.logInfo("My headers --> [redacted]")
                // The !! cannot throw here, because the enclosing check has already found the body
                // non-null.
                val responseBody = sessionEntity.body()!!
                // OkHttp returns -1 when the length is unknown, for example with chunked transfer,
                // so subscribers must check it before using it as a byte count.
                val contentLength = responseBody.contentLength()
                val inputStream = responseBody.byteStream()

                // The stream is handed over unread, and nothing here closes it. Reading it is left
                // to the subscriber, so completion does not wait on the body.
                action.emitter.onNext(PfolioDownloadLedgerReportResponse(null,null, null, inputStream,contentLength,null,null,null))
                // Only the stream's toString is logged, so logging reads no bytes from the body.
                Logger.logDebug("contentLength: " + contentLength + " \t bytes: " + inputStream.toString())

                action.emitter.onComplete()
            } else {
                action.emitter.onError(UnknownError())
            }
        } else {
            // This branch reads errorBody, not body. For example, a 400 response goes to
            // ErrorFactory as 400 with the parsed message, or with null if parsing gives nothing.
            val errorBody =
                action.source.api.parseErrorResponse(
                    sessionEntity.code(),
                    sessionEntity.errorBody(),
                    QuariLiaError::class.java,
                    DownloadLedgerReportErrorParser(this)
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
