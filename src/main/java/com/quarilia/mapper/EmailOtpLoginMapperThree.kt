/*
 * Function object that turns a Retrofit login Response into a LoginEmailOtpEntity by calling
 * ResponseMapper.mapLogin.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.domain.entity.LoginEmailOtpEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class EmailOtpLoginMapperThree(
    private val mapper: ResponseMapper
) : (Response<LoginResponse>) -> LoginEmailOtpEntity {

    /**
     * The return type is inferred from mapLogin, so that method must yield a LoginEmailOtpEntity.
     */
    override fun invoke(response: Response<LoginResponse>) =
        mapper.mapLogin(response)
}
