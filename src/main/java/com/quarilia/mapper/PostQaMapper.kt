/*
 * Adapts ResponseMapper.mapPostQa into a function value from a Retrofit PostQAResponse to a
 * PostQAEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.onboarding.qa.PostQAResponse
import com.quarilia.domain.entity.PostQAEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal typealias PostQaMapper = (Response<PostQAResponse>) -> PostQAEntity
/**
 * The bound reference keeps this mapper instance.
 */
internal fun postQaMapper(mapper: ResponseMapper): PostQaMapper = mapper::mapPostQa
