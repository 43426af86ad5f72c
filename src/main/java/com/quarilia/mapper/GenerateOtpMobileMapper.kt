/*
 * Adapts ResponseMapper.mapGenerateOtp into a function value from a Retrofit
 * GenerateOtpMobileResponse to a GenerateOtpMobileEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.GenerateOtpMobileResponse
import com.quarilia.domain.entity.GenerateOtpMobileEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

/**
 * Callers must handle a null entity result.
 */
internal typealias GenerateOtpMobileMapper = (Response<GenerateOtpMobileResponse>) -> (GenerateOtpMobileEntity)?
internal fun generateOtpMobileMapper(mapper: ResponseMapper): GenerateOtpMobileMapper = mapper::mapGenerateOtp
