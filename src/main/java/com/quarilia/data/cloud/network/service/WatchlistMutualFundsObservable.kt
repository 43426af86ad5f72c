/*
 * Observable source for one user's named watchlist of mutual funds with a given page size. Each
 * subscription passes a new WatchlistMutualFundsSessionCheck, holding this object and the emitter,
 * to the connectivity check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.watchlists.GetWatchlistMutualFundResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response
import java.util.ArrayList

class WatchlistMutualFundsObservable(val api: RestApiImp, val userId: String, val watchlistName: String, val pageSize: Int) :
    ObservableOnSubscribe<Response<ArrayList<GetWatchlistMutualFundResponse>>>
{
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<GetWatchlistMutualFundResponse>>>)
    {
        api.checkInternetConnection(WatchlistMutualFundsSessionCheck(this, emitter))
    }
}
