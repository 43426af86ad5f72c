package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.geniePortfolio.InvestmentHorizonResponse
import io.reactivex.j_2
import io.reactivex.k_2
import java.util.ArrayList
import retrofit2.Response

/**
 * Takes no request parameters. The horizons call runs only after the connectivity check reports
 * back.
 */
internal class InvestmentHorizonSource(
        val api: RestApiImp) :
        k_2<Response<ArrayList<InvestmentHorizonResponse>>> {


    override fun a(emitter: j_2<Response<ArrayList<InvestmentHorizonResponse>>>) {
        api.checkInternetConnection(InvestmentHorizonAuthCallback(this, emitter))
    }

}
