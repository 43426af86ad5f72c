/*
 * Observable source for investment horizons that needs no request fields. Each subscription
 * creates an InvestmentHorizonAuthCallback bound to its emitter and passes it to the connectivity
 * check on the shared RestApiImp.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.geniePortfolio.InvestmentHorizonResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import retrofit2.Response

internal class InvestmentHorizonSource(
        val api: RestApiImp) :
        ObservableOnSubscribe<Response<ArrayList<InvestmentHorizonResponse>>> {


    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<InvestmentHorizonResponse>>>) {
        api.checkInternetConnection(InvestmentHorizonAuthCallback(this, emitter))
    }

}
