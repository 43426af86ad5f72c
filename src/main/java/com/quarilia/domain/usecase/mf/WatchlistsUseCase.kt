/*
 * Fetches WatchlistMutualFund entries from GenieApi's getWatchlistMutualFunds, passing
 * exchangeCode, type and userId from a GetWatchlistsRequest in that order, and returns the emitted
 * ArrayList unchanged.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.GetWatchlistsRequest
import com.quarilia.mutualfunds.entity.WatchlistMutualFund
import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class WatchlistsUseCase(private val userRepository: GenieApi) : RequestUseCase<ArrayList<WatchlistMutualFund>, GetWatchlistsRequest>() {
    override fun buildObservable(param: GetWatchlistsRequest): Observable<ArrayList<WatchlistMutualFund>> {
        return userRepository.getWatchlistMutualFunds(param.exchangeCode, param.type, param.userId)
    }
}
