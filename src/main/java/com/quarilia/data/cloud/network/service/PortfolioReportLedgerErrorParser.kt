/*
 * Decodes a ledger-report error body with the API's Gson into the requested class, reaching the
 * API via the success consumer.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class PortfolioReportLedgerErrorParser(
    private val consumer: PortfolioReportLedgerSuccessConsumer
) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {

    override fun invoke(body: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        // A null body makes !! throw NullPointerException.
        return consumer.action.source.api.getGson()
            .fromJson(body!!.charStream(), classType)
    }
}
