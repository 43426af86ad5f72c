/*
 * Wraps ResponseMapper.mapLogin as a function from a Retrofit login Response to a
 * LoginEmailOtpEntity.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.domain.entity.LoginEmailOtpEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class EmailOtpLoginMapperTwo(
    private val mapper: ResponseMapper
) : (Response<LoginResponse>) -> LoginEmailOtpEntity {

    /**
     * Nothing is checked here: the whole Response, including its status and body, goes straight to
     * mapLogin.
     */
    override fun invoke(response: Response<LoginResponse>): LoginEmailOtpEntity =
        mapper.mapLogin(response)
}
