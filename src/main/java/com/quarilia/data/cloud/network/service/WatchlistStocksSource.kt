/*
 * Starts the watchlist stocks request on subscription. Each subscriber gets a new
 * WatchlistStocksSessionGate that holds the non-null watchlist id, company ids and client id with
 * that subscriber's emitter, and the gate is handed to checkInternetConnection.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.watchlists.GetWatchlistStocksResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class WatchlistStocksSource(
    val imp: RestApiImp,
    val watchlistId: String,
    val companyIds: String,
    val clientId: Int
) : ObservableOnSubscribe<Response<ArrayList<GetWatchlistStocksResponse>>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<GetWatchlistStocksResponse>>>) {
        imp.checkInternetConnection(WatchlistStocksSessionGate(this, emitter))
    }
}
