/*
 * Adapts ResponseMapper.mapGenerateOtpEmail into a function value typed as GenerateOtpLoginMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.GenerateOtpEmailResponse
import com.quarilia.domain.entity.GenerateOtpLoginEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

/**
 * The input is the email OTP response type, and the output is a nullable login entity.
 */
internal typealias GenerateOtpLoginMapper = (Response<GenerateOtpEmailResponse>) -> (GenerateOtpLoginEntity)?
internal fun generateOtpLoginMapper(mapper: ResponseMapper): GenerateOtpLoginMapper = mapper::mapGenerateOtpEmail
