/*
 * Adapts ResponseMapper.mapGeniePieChartSectors into a function value that converts a Retrofit
 * sector-list response into its entity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.geniePortfolio.GeniePieChartSectorListResponse
import com.quarilia.domain.entity.geniePortfolioEntity.GeniePieChartSectorListEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

/**
 * Consumers must null-check the nullable entity before use.
 */
internal typealias GeniePieChartSectorListMapper = (Response<GeniePieChartSectorListResponse>) -> (GeniePieChartSectorListEntity)?
internal fun geniePieChartSectorListMapper(mapper: ResponseMapper): GeniePieChartSectorListMapper = mapper::mapGeniePieChartSectors
