package com.quarilia.mapper

import com.quarilia.data.cloud.response.priroVia.AddUserPriroViaAuthIdResponse
import com.quarilia.domain.entity.priroVia.AddUserPriroViaAuthIdEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class UserPriroViaAuthIdMapper(
    private val mapper: ResponseMapper
) : (Response<AddUserPriroViaAuthIdResponse>) -> AddUserPriroViaAuthIdEntity {

    /**
     * Passes the Retrofit Response through untouched; any status check or body unwrapping happens
     * inside mapUserPriroViaAuthId.
     */
    override fun invoke(
        response: Response<AddUserPriroViaAuthIdResponse>
    ): AddUserPriroViaAuthIdEntity = mapper.mapAddUserPriroViaAuthId(response)
}
