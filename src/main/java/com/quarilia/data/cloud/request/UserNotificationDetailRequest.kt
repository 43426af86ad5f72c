/*
 * Holds a notification category, a user id and paging values, all starting empty or zero.
 */
package com.quarilia.data.cloud.request

data class UserNotificationDetailRequest(
    var category: String = "",
    var page: Int = 0,
    var pageSize: Int = 0,
    var userId: Int = 0,
)
