/*
 * Callback given to the connection check for the notification list. On true it calls
 * getLatestAlertsByFilters with the source's token, page, page size and filter. Otherwise it fails
 * the emitter with NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.UserNotificationDetailItem
import io.reactivex.ObservableEmitter
import retrofit2.Response
import java.util.ArrayList

internal class NotificationListAuthorizer(val source: NotificationListSource, val emitter: ObservableEmitter<Response<ArrayList<UserNotificationDetailItem>>>) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            source.imp.executeCall(
                source.imp.orderService.getLatestAlertsByFilters(source.token, source.page, source.pageSize, source.filter),
                source.imp.NotificationListAuthorizer(emitter).UserNotificationResponseObserver(),
                NotificationListErrorConsumer(this)
            )
        } else {
            emitter.onError(NoInternetException())
        }
    }
}
