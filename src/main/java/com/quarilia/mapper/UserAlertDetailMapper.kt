package com.quarilia.mapper

import com.quarilia.data.cloud.response.UserNotificationDetailItem
import com.quarilia.data.entity.DrawerMapper2
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal class UserAlertDetailMapper(private val mapper: ResponseMapper): (Response<ArrayList<UserNotificationDetailItem>>)-> ArrayList<DrawerMapper2>
{
    /**
     * The response body is an ArrayList of UserNotificationDetailItem. The result is an ArrayList
     * of DrawerMapper2.
     */
    override fun invoke(response: Response<ArrayList<UserNotificationDetailItem>>): ArrayList<DrawerMapper2> {
        return mapper.mapUserNotifications(response)
    }

}
