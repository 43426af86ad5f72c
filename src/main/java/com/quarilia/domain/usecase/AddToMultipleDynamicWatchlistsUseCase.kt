/*
 * Adds symbols to several watchlist groups by forwarding an AddToMultipleDynamicWatchlistsRequest
 * to GenieApi.addToWatchlistGroups and returning that call's Observable of WatchlistGroupRequest
 * unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.dynamicWatchlists.AddToMultipleDynamicWatchlistsRequest
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class AddToMultipleDynamicWatchlistsUseCase(private val userRepository: GenieApi) : RequestUseCase<WatchlistGroupRequest, AddToMultipleDynamicWatchlistsRequest>() {
    override fun buildObservable(param: AddToMultipleDynamicWatchlistsRequest): Observable<WatchlistGroupRequest> {
        // The argument names differ from the request fields: codes goes to groupIds, tickers to
        // symbols, type to name and userId to count.
        return userRepository.addToWatchlistGroups(
            groupIds = param.codes,
            symbols = param.tickers,
            name = param.type,
            count = param.userId
        )
    }
}
