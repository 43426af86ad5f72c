/*
 * Requests a PortfoliosEntity from the AnalyticsRepository's fetchPortfolios, passing accessToken,
 * email and pan from an OroGetPortfoliosRequest in that order, and returns the repository's stream
 * unchanged.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.orowealth.non_kyc.OroGetPortfoliosRequest
import com.quarilia.data.remote.order.cart.PortfoliosEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class OroPortfoliosUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<PortfoliosEntity, OroGetPortfoliosRequest>() {
    override fun buildObservable(param: OroGetPortfoliosRequest): Observable<PortfoliosEntity> {
        return oroRepository.fetchPortfolios(param.accessToken, param.email, param.pan)
    }
}
