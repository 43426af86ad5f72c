package com.quarilia.mapper

import com.quarilia.data.cloud.response.UserNotificationDetailItem
import com.quarilia.data.entity.UserAlertDetailEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class UserAlertDetailMapper(private val mapper: ResponseMapper): (Response<ArrayList<UserNotificationDetailItem>>)-> ArrayList<UserAlertDetailEntity>
{
    /**
     * The response body is an ArrayList of UserNotificationDetailItem. The result is an ArrayList
     * of UserAlertDetailEntity.
     */
    override fun invoke(response: Response<ArrayList<UserNotificationDetailItem>>): ArrayList<UserAlertDetailEntity> {
        return mapper.mapUserNotifications(response)
    }

}
