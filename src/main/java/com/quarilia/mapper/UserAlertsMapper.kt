/*
 * Maps the Retrofit UserAlertsResponse to UserAlertEntity as a function object that forwards to
 * ResponseMapper.mapUserAlerts and holds nothing else.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.UserAlertsResponse
import com.quarilia.domain.entity.UserAlertEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class UserAlertsMapper(private val mapper: ResponseMapper): (Response<UserAlertsResponse>)-> UserAlertEntity
{
    override fun invoke(response: Response<UserAlertsResponse>): UserAlertEntity {
        return mapper.mapUserAlerts(response)
    }

}
