/*
 * Loads a user's watchlist stocks, forwarding exchangeCode, type and userId in that order to
 * GenieApi.getWatchlistStocks and returning its list Observable unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GetWatchlistsRequest
import com.quarilia.data.entity.GetWatchlistStocksEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class WatchlistsUseCase(private val userRepository: GenieApi) : RequestUseCase<ArrayList<GetWatchlistStocksEntity>, GetWatchlistsRequest>() {

    override fun buildObservable(param: GetWatchlistsRequest): Observable<ArrayList<GetWatchlistStocksEntity>> {
        return userRepository.getWatchlistStocks(param.exchangeCode,param.type,param.userId)
    }
}
