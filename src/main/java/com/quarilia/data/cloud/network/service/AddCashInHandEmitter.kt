package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.portfolio.AddCashInHandResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

/**
 * Holds the arguments until a runs; each run does its own connection check and request.
 */
internal class AddCashInHandEmitter(val imp: RestApiImp,
                      private val amount: Int,
                      private val accountId: Int) : k_2<Response<AddCashInHandResponse>> {
    override fun a(emitter: j_2<Response<AddCashInHandResponse>>) {
        imp.checkInternetConnection(AddCashInHandSessionAction(imp, amount, accountId, emitter))
    }
}
