package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.watchlists.GetWatchlistMutualFundResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response
import java.util.ArrayList

/**
 * userId, watchlistName and pageSize are read only after a connection is confirmed and the request
 * is built.
 */
class WatchlistMutualFundsObservable(val api: RestApiImp, val userId: String, val watchlistName: String, val pageSize: Int) :
    k_2<Response<ArrayList<GetWatchlistMutualFundResponse>>>
{
    override fun a(emitter: j_2<Response<ArrayList<GetWatchlistMutualFundResponse>>>)
    {
        api.checkInternetConnection(WatchlistMutualFundsSessionCheck(this, emitter))
    }
}
