/*
 * Converts a Retrofit login Response into a LoginEmailOtpEntity as a plain function object,
 * handing every step to ResponseMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.domain.entity.LoginEmailOtpEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class EmailOtpLoginMapperOne(
    private val mapper: ResponseMapper
) : (Response<LoginResponse>) -> LoginEmailOtpEntity {

    /**
     * Reuses the same mapLogin call as the other EmailOtpLogin mappers.
     */
    override fun invoke(response: Response<LoginResponse>): LoginEmailOtpEntity =
        mapper.mapLogin(response)
}
