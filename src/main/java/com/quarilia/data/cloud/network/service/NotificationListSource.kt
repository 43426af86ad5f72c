/*
 * Subscribe hook for the notification-list Observable. Each subscription wraps its emitter in a
 * new NotificationListAuthorizer and passes it to checkInternetConnection, which leads to the
 * paged, filtered alerts request.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.UserNotificationDetailItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response
import java.util.ArrayList

class NotificationListSource(
    val imp: RestApiImp,
    val token: String,
    val page: Int,
    val pageSize: Int,
    val filter: Int
) : ObservableOnSubscribe<Response<ArrayList<UserNotificationDetailItem>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<UserNotificationDetailItem>>>) {
        imp.checkInternetConnection(NotificationListAuthorizer(this, emitter))
    }
}
