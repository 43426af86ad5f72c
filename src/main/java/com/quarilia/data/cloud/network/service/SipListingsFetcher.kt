/*
 * Once the connectivity flag arrives, requests SIP listings of source.listingType from
 * mutualFundPortfolioService and routes the result to consumers that hold this fetcher for its
 * emitter and api.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.mutualFund.GetSIPListingsResponse
import com.quarilia.error.model.NoInternetException
import io.reactivex.ObservableEmitter
import java.util.ArrayList
import retrofit2.Response

internal class SipListingsFetcher(
    internal val source: SipListingsSource,
    internal val emitter: ObservableEmitter<Response<ArrayList<GetSIPListingsResponse>>>
) : Function1<Boolean, Unit> {

    override fun invoke(isConnected: Boolean) {
        // Offline ends the stream with NoInternetException before any call is made.
        if (!isConnected) {
            emitter.onError(NoInternetException())
            return
        }
        source.api.executeCall(
            source.api.mutualFundPortfolioService.getSipListings(source.listingType),
            onSuccess = SipListingsSuccessConsumer(this),
            onError = SipListingsErrorConsumer(this)
        )
    }
}
