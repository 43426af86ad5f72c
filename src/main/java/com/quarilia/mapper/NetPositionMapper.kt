/*
 * Adapts ResponseMapper.toNetPositionEntity into a function value from a Retrofit
 * NetPositionResponse to a NetPositionEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.portfolio.NetPositionResponse
import com.quarilia.domain.entity.NetPositionEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

/**
 * The result type is declared non-null.
 */
internal typealias NetPositionMapper = (Response<NetPositionResponse>) -> NetPositionEntity
internal fun netPositionMapper(mapper: ResponseMapper): NetPositionMapper = mapper::toNetPositionEntity
