/*
 * Holds the corporate-actions query and, on each subscribe, hands a new CorporateActionsFetcher
 * tied to that emitter to api.checkInternetConnection, so each subscriber triggers its own
 * connectivity check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.calendar.NewCorporateActionResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import retrofit2.Response

internal class CorporateActionsSource(
    val api: RestApiImp,
    val tickerId: String?,
    val type: ArrayList<String>?,
    val fromDate: String?,
    val toDate: String?,
    val pageNo: Int,
    val pageSize: Int
) : ObservableOnSubscribe<Response<NewCorporateActionResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<NewCorporateActionResponse>>) {
        api.checkInternetConnection(CorporateActionsFetcher(this, emitter))
    }

}
