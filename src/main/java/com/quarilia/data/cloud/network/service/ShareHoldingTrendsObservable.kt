package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingTrendsDetailsResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response
import java.util.ArrayList

/**
 * companyId and period are passed unchanged to getShareHoldingTrendsDetails once a connection is
 * confirmed.
 */
class ShareHoldingTrendsObservable(val api: RestApiImp, val companyId: String, val period: String) :
    k_2<Response<ArrayList<ShareHoldingTrendsDetailsResponse>>> {
    override fun a(emitter: j_2<Response<ArrayList<ShareHoldingTrendsDetailsResponse>>>)
    {
        api.checkInternetConnection(ShareHoldingTrendsSessionCheck(this, emitter))
    }
}
