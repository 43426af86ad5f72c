/*
 * Converts the Retrofit SocialLoginResponse into SocialLoginEntity by forwarding it to
 * ResponseMapper.mapSocialLogin and returning that result.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.SocialLoginResponse
import com.quarilia.domain.entity.SocialLoginEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

//SocialLoginEntity
internal class SocialLoginMapper(private val mapper: ResponseMapper): (Response<SocialLoginResponse>)-> SocialLoginEntity
{
    // It is called as mapper(response).
    override fun invoke(response: Response<SocialLoginResponse>): SocialLoginEntity {
        return mapper.mapSocialLogin(response)
    }

}
