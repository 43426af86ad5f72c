/*
 * Passes the whole LeaderBoardRequest to the portfolio repository's getLeaderBoard and returns its
 * stream of PortfolioSummaryDraft lists unchanged as this use case's observable.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.data.entity.PortfolioSummaryDraft
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class GetLeaderBoardUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<ArrayList<PortfolioSummaryDraft>, LeaderBoardRequest>() {

    override fun buildObservable(param: LeaderBoardRequest): Observable<ArrayList<PortfolioSummaryDraft>> =
        portfolioRepository.getLeaderBoard(param)
}
