/*
 * Fetches a CreatePortfolioList from PortfolioApi that matches a search query.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.SearchRequest
import com.quarilia.data.entity.CreatePortfolioList
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class SearchUseCase(private val portfolioRepository: PortfolioApi) : RequestUseCase<CreatePortfolioList, SearchRequest>() {

    override fun buildObservable(param: SearchRequest): Observable<CreatePortfolioList> {
        // The query is forwarded unchanged, and this class does no trimming or empty-query check.
        return portfolioRepository.getCreatePortfolioList(param.query)
    }
}
