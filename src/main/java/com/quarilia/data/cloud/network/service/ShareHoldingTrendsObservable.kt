/*
 * Observable source for the shareholding trends of one company over one period. Both values may be
 * null. Each subscription passes a new ShareHoldingTrendsSessionCheck, holding this object and the
 * emitter, to the connectivity check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingTrendsDetailsResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response
import java.util.ArrayList

class ShareHoldingTrendsObservable(val api: RestApiImp, val companyId: String?, val period: String?) :
    ObservableOnSubscribe<Response<ArrayList<ShareHoldingTrendsDetailsResponse>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<ShareHoldingTrendsDetailsResponse>>>)
    {
        api.checkInternetConnection(ShareHoldingTrendsSessionCheck(this, emitter))
    }
}
