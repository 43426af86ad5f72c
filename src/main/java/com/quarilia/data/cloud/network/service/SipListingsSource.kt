/*
 * Holds the listing type and, on each subscribe, passes a new SipListingsFetcher bound to that
 * emitter to api.checkInternetConnection, so each subscriber gets its own check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.mutualFund.GetSIPListingsResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import retrofit2.Response

internal class SipListingsSource(
    internal val api: RestApiImp,
    internal val listingType: Int
) : ObservableOnSubscribe<Response<ArrayList<GetSIPListingsResponse>>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<GetSIPListingsResponse>>>) {
        api.checkInternetConnection(SipListingsFetcher(this, emitter))
    }

}
