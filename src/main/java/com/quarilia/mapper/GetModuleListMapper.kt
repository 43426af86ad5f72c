/*
 * Adapts ResponseMapper.mapModuleList into a function value from a Retrofit module-list response
 * to a GetModuleListEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.lms.GetModuleListResponse
import com.quarilia.domain.entity.lms.GetModuleListEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

/**
 * The result is declared non-null, unlike several sibling mappers.
 */
internal typealias GetModuleListMapper = (Response<GetModuleListResponse>) -> GetModuleListEntity
internal fun getModuleListMapper(mapper: ResponseMapper): GetModuleListMapper = mapper::mapModuleList
