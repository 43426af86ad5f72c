/*
 * Sends a list of portfolio ids to updatePortfolioIds and emits a PortfolioNameInput.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.PortfolioNameInput
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class GetPortfolioUpdatesUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<PortfolioNameInput, ArrayList<Int>>() {
    override fun buildObservable(param: ArrayList<Int>): Observable<PortfolioNameInput> {
        // The same list instance is handed on, unchanged.
        return portfolioRepository.updatePortfolioIds(param)
    }

}
