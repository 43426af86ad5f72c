/*
 * Converts the Retrofit response that lists user login logs into UserLoginLogsEntity through
 * mapUserLoginLogs.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.onboarding.UserLoginLogsResponse
import com.quarilia.domain.entity.user.UserLoginLogsEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

//UserLoginLogsEntity
internal class UserLoginLogsMapper(private val mapper: ResponseMapper): (Response<UserLoginLogsResponse>)-> UserLoginLogsEntity
{
    // This implements the function type's invoke, so the instance is called like a lambda.
    override fun invoke(response: Response<UserLoginLogsResponse>): UserLoginLogsEntity {
        return mapper.mapUserLoginLogs(response)
    }
}
