/*
 * Binds a ResponseMapper to a one-argument function object that maps a Retrofit response holding a
 * list of portfolio transaction report responses to an ArrayList of report entities, while
 * reporting a name, owner class and signature for reflection.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.portfolioReports.PortfolioTransactionReportResponse
import com.quarilia.data.portfolio.report.PortfolioTransactionReportEntity
import com.quarilia.mapping.ResponseMapper
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Response

internal class MapPortfolioTransactionReportFunction internal constructor(receiver: ResponseMapper) : FunctionReference(1, receiver), Function1<Response<ArrayList<PortfolioTransactionReportResponse>>, Any?> {
    override val name: String
        get() = "mapPortfolioTransactionReport"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)
    }

    override fun getSignature(): String {
        // The descriptor shows only Response in and java.util.ArrayList out, so element types are
        // not part of it.
        return "mapPortfolioTransactionReport(Lretrofit2/Response;)Ljava/util/ArrayList;"
    }

    override fun invoke(p1: Response<ArrayList<PortfolioTransactionReportResponse>>): ArrayList<PortfolioTransactionReportEntity> {
        // Delegates to mapPortfolioTransactionReports on the bound mapper and returns its list
        // directly.
        return (receiver as ResponseMapper).mapPortfolioTransactionReports(p1)
    }
}
