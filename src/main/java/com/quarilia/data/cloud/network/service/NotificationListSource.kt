package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.UserNotificationDetailItem
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response
import java.util.ArrayList

class NotificationListSource(
    val imp: RestApiImp,
    val token: String,
    val page: Int,
    val pageSize: Int,
    val filter: Int
) : k_2<Response<ArrayList<UserNotificationDetailItem>>> {
    /**
     * Every call to a builds a new authorizer, so the connection check and request run once per
     * emitter.
     */
    override fun a(emitter: j_2<Response<ArrayList<UserNotificationDetailItem>>>) {
        imp.checkInternetConnection(NotificationListAuthorizer(this, emitter))
    }
}
