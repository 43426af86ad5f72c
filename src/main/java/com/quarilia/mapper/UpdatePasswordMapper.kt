/*
 * Turns the Retrofit response of a password update into UpdatePasswordEntity, and delegates the
 * conversion to mapUpdatePassword.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.UpdatePasswordResponse
import com.quarilia.domain.entity.UpdatePasswordEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

//UpdatePasswordEntity
internal class UpdatePasswordMapper(private val mapper: ResponseMapper): (Response<UpdatePasswordResponse>)-> UpdatePasswordEntity
{
    // The response status is not checked here before the call is delegated.
    override fun invoke(response: Response<UpdatePasswordResponse>): UpdatePasswordEntity{
        return mapper.mapUpdatePassword(response)
    }

}
