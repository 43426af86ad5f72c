/*
 * Maps the Retrofit VerifyOtpResponse to VerifyOtpEntity; invoke passes the response to
 * ResponseMapper.mapVerifyOtp and returns what that call produces.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.VerifyOtpResponse
import com.quarilia.domain.entity.VerifyOtpEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class VerifyOtpMapper(private val mapper: ResponseMapper): (Response<VerifyOtpResponse>)-> VerifyOtpEntity
{
    override fun invoke(response: Response<VerifyOtpResponse>): VerifyOtpEntity {
        return mapper.mapVerifyOtp(response)
    }

}
