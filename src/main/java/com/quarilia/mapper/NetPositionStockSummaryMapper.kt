/*
 * Adapts ResponseMapper.mapNetPositionStockSummaries into a function value that converts a
 * Retrofit list response.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.portfolio.NetPositionStockSummaryResponse
import com.quarilia.domain.entity.NetPositionStockSummaryEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

/**
 * Both input and output are ArrayList, and the output list may be null.
 */
internal typealias NetPositionStockSummaryMapper = (Response<ArrayList<NetPositionStockSummaryResponse>>) -> ArrayList<NetPositionStockSummaryEntity>?
internal fun netPositionStockSummaryMapper(mapper: ResponseMapper): NetPositionStockSummaryMapper = mapper::mapNetPositionStockSummaries
