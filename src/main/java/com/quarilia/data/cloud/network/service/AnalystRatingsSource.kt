/*
 * An Observable source for analyst ratings for one ticker. On every subscription it passes the
 * connectivity check a new AnalystRatingsAuthAction bound to that subscriber's emitter.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.stocks.AnalystRatingsResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class AnalystRatingsSource(
    val api: RestApiImp,
    val ticker: String?
) : ObservableOnSubscribe<Response<AnalystRatingsResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<AnalystRatingsResponse>>) {
        api.checkInternetConnection(
            AnalystRatingsAuthAction(this, emitter)
        )
    }
}
