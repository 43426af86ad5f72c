/*
 * Turns a subscription into an add-cash request. Each subscribe wraps the emitter, the amount and
 * the account id in an AddCashInHandSessionAction, then passes that action to
 * imp.checkInternetConnection.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.portfolio.AddCashInHandResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class AddCashInHandEmitter(val imp: RestApiImp,
                      private val amount: Int,
                      private val accountId: Int) : ObservableOnSubscribe<Response<AddCashInHandResponse>> {
    /**
     * This runs once for each subscriber, so every subscription builds its own action and its own
     * request.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<AddCashInHandResponse>>) {
        imp.checkInternetConnection(AddCashInHandSessionAction(imp, amount, accountId, emitter))
    }
}
