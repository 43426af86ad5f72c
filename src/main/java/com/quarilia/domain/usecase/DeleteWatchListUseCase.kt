package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.AddToWatchListRequest
import com.quarilia.data.entity.DashboardPortfolioInput
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * WatchListViewModel and WatchListEditViewModel hold the same class as their deleteWatchListUC.
 */
class DeleteWatchListUseCase(private val userRepository: GenieApi) :
    RequestUseCase<DashboardPortfolioInput, AddToWatchListRequest>() {

    override fun buildObservable(param: AddToWatchListRequest): Observable<DashboardPortfolioInput> {
        // Arguments are positional, so tickerId, type and userId must stay in the order
        // addToWatchList declares.
        return userRepository.getDashboardPortfolio(
            param.tickerId,
            param.type,
            param.userId
        )
    }
}
