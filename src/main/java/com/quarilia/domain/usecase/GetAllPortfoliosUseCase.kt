/*
 * Fetches one page of portfolios for a user by passing the request's pageNo, pageSize and userId,
 * in that order, to the user repository's getAllPortfolios. It returns that list stream unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.portfolio.GetAllPortfolioRequest
import com.quarilia.data.portfolio.GetAllPortfolioEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetAllPortfoliosUseCase(private val userRepository: GenieApi) :
    RequestUseCase<ArrayList<GetAllPortfolioEntity>, GetAllPortfolioRequest>() {

    override fun buildObservable(param: GetAllPortfolioRequest): Observable<ArrayList<GetAllPortfolioEntity>> {
        return userRepository.getAllPortfolios(param.pageNo, param.pageSize, param.userId)
    }
}
