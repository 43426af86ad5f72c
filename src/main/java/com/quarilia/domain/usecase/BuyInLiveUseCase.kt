/*
 * Forwards the BuyInLiveRequest unchanged to the portfolio repository's buyInLive call and returns
 * the MultiFlowEntity stream it gives back as this use case's observable.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.BuyInLiveRequest
import com.quarilia.data.entity.MultiFlowEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class BuyInLiveUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<MultiFlowEntity, BuyInLiveRequest>() {

    override fun buildObservable(param: BuyInLiveRequest): Observable<MultiFlowEntity> =
        portfolioRepository.buyInLive(
            param
        )
}
