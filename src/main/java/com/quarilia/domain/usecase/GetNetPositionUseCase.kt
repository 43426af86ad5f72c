/*
 * Fetches the PortfolioValuesEntity for the portfolioId in a NetPositionRequest through
 * getPortfolioValues.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.NetPositionRequest
import com.quarilia.data.entity.PortfolioValuesEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetNetPositionUseCase(private val userRepository: GenieApi) :
    RequestUseCase<PortfolioValuesEntity, NetPositionRequest>() {
    override fun buildObservable(param: NetPositionRequest): Observable<PortfolioValuesEntity> {
        // No other request field is read.
        return userRepository.getPortfolioValues(param.portfolioId)
    }

}
