/*
 * Converts a ledger-report response into emitter events. A successful response with a body is
 * emitted as is and completes the stream. A successful response with no body fails with
 * UnknownError. Any other status has its error body parsed by PortfolioReportLedgerErrorParser,
 * and ErrorFactory builds the emitted exception from the code and message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.portfolioReports.PortfolioReportLedgerResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class PortfolioReportLedgerSuccessConsumer(
    val action: PortfolioReportLedgerAuthAction
) : Consumer<Response<PortfolioReportLedgerResponse>> {

    override fun accept(sessionEntity: Response<PortfolioReportLedgerResponse>) {
        if (sessionEntity.isSuccessful) {
            if (sessionEntity.body() != null) {
                Logger.logInfo("My headers --> [redacted]")
                // Emitting before onComplete is required, because RxJava ignores later values.
                action.emitter.onNext(sessionEntity)
                action.emitter.onComplete()
            } else {
                action.emitter.onError(UnknownError())
            }
        } else {
            // The parsed error may be null, so a 500 reaches ErrorFactory as code 500 with a null
            // message.
            val errorBody =
                action.source.api.parseErrorResponse(
                    sessionEntity.code(),
                    sessionEntity.errorBody(),
                    QuariLiaError::class.java,
                    PortfolioReportLedgerErrorParser(this)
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
