/*
 * Maps a Retrofit LoginResponse to LoginEmailOtpEntity through ResponseMapper.mapLogin; the class
 * holds only that collaborator and adds no checks.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.domain.entity.LoginEmailOtpEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class EmailOtpLoginMapper(private val mapper: ResponseMapper): (Response<LoginResponse>)-> LoginEmailOtpEntity
{
    override fun invoke(response: Response<LoginResponse>): LoginEmailOtpEntity {
        return mapper.mapLogin(response)
    }

}
