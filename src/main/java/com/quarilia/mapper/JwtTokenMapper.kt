/*
 * Converts a Retrofit JWT token Response into a GetJWTTokenEntity by handing it to ResponseMapper,
 * exposed as a function object.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.priroVia.GetJWTTokenResponse
import com.quarilia.domain.entity.priroVia.GetJWTTokenEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class JwtTokenMapper(
    private val mapper: ResponseMapper
) : (Response<GetJWTTokenResponse>) -> GetJWTTokenEntity {

    override fun invoke(response: Response<GetJWTTokenResponse>) =
        mapper.mapJwtToken(response)
}
