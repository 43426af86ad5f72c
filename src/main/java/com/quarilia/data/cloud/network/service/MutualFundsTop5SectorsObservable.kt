/*
 * Observable source for a page of top-5 mutual fund sectors. It keeps the nullable page, size and
 * category values. On each subscription it passes a new MutualFundsTop5SectorsSessionCheck,
 * holding this object and the emitter, to the connectivity check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5SectorsResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response
import java.util.ArrayList

class MutualFundsTop5SectorsObservable(val api: RestApiImp, val page: Int?, val size: Int?,
                                       val category: String?) :
    ObservableOnSubscribe<Response<ArrayList<MutualFundsTop5SectorsResponse>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<MutualFundsTop5SectorsResponse>>>)
    {
        api.checkInternetConnection(MutualFundsTop5SectorsSessionCheck(this, emitter))
    }
}
