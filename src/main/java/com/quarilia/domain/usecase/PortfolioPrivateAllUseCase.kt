/*
 * Updates portfolio privacy by handing the whole PortFolioPrivateAllRequest to
 * PortfolioApi.updatePortfolioPrivacy, rather than unpacking its fields, and returns the
 * PortfolioNameInput stream.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.PortFolioPrivateAllRequest
import com.quarilia.data.entity.PortfolioNameInput
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class PortfolioPrivateAllUseCase(private val portfolioRepository: PortfolioApi):RequestUseCase<PortfolioNameInput, PortFolioPrivateAllRequest>() {

    override fun buildObservable(param: PortFolioPrivateAllRequest): Observable<PortfolioNameInput> {
        return portfolioRepository.updatePortfolioPrivacy(param)
    }
}
