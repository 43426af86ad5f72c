/*
 * Adapts ResponseMapper.mapAboutUs into a function value that turns a Retrofit AboutUsResponse
 * into an AboutUsEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.AboutUsResponse
import com.quarilia.data.entity.AboutUsEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal typealias AboutUsMapper = (Response<AboutUsResponse>) -> AboutUsEntity
/**
 * The bound reference keeps the given mapper instance for every call.
 */
internal fun aboutUsMapper(mapper: ResponseMapper): AboutUsMapper = mapper::mapAboutUs
