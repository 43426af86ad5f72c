/*
 * Adapts ResponseMapper.mapProfitLossReport into a function value from a Retrofit profit-loss
 * report response to its entity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.portfolioReports.PortfolioProfitLossReportResponse
import com.quarilia.data.portfolio.report.PortfolioProfitLossEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

/**
 * Callers must handle a nullable result.
 */
internal typealias PortfolioProfitLossReportMapper = (Response<PortfolioProfitLossReportResponse>) -> (PortfolioProfitLossEntity)?
internal fun portfolioProfitLossReportMapper(mapper: ResponseMapper): PortfolioProfitLossReportMapper = mapper::mapProfitLossReport
