/*
 * Emits the list of GenieCollectionEntity from getGenieCollections.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.GenieCollectionEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class GetPortfolioListUseCase constructor(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<ArrayList<GenieCollectionEntity>, EmptyRequest>() {

    override fun buildObservable(param: EmptyRequest): Observable<ArrayList<GenieCollectionEntity>> {
        // The EmptyRequest param is never read; the repository call takes nothing.
        return portfolioRepository.getGenieCollections()
    }

}
