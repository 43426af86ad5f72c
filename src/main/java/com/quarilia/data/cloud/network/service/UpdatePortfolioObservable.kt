/*
 * Captures all fields of one portfolio update. Each subscription starts the connectivity check,
 * and its callback builds the request from these fields and sends it.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * Holds every field of one portfolio update. mutualFunds and stocks are lists of the request types and are
 * copied into the request as given.
 */
internal class UpdatePortfolioObservable(val api: RestApiImp,
                                         val cashInHand: String,
                                         val currentGamingMode: Boolean,
                                         val mutualFunds: List<CreatePortfolioRequest.MutualFund>,
                                         val portfolioName: String,
                                         val portfolioTypeEnum: String,
                                         val portfolioTypeId: Int,
                                         val stocks: List<CreatePortfolioRequest.Stock>,
                                         val userId: Long,
                                         val portfolioPublic: Boolean,
                                         val portfolioId: Long) : ObservableOnSubscribe<Response<QuariLiaError>> {

    /**
     * A separate auth action per subscriber means each subscription builds and sends its own
     * request and receives its own result on its emitter.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
        api.checkInternetConnection(UpdatePortfolioAuthAction(this, emitter))
    }
}
