/*
 * Maps the Retrofit GetUserResponse to GetUserEntity by calling mapGetUser on the injected
 * ResponseMapper.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.onboarding.GetUserResponse
import com.quarilia.domain.entity.GetUserEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

//GetUserEntity
internal class GetUserMapper(private val mapper: ResponseMapper): (Response<GetUserResponse>)-> GetUserEntity
{
    // Nothing is cached between calls.
    override fun invoke(response: Response<GetUserResponse>): GetUserEntity {
        return mapper.mapGetUser(response)
    }

}
