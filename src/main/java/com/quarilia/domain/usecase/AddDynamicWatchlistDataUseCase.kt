/*
 * Forwards an AddDynamicWatchlistDataRequest to GenieApi.createWatchlistGroup and exposes the
 * WatchlistGroupRequest stream it returns.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.dynamicWatchlists.AddDynamicWatchlistDataRequest
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * Use case to add tickers to a dynamic watchlist
 */
class AddDynamicWatchlistDataUseCase(private val userRepository: GenieApi) : RequestUseCase<WatchlistGroupRequest, AddDynamicWatchlistDataRequest>() {

    /**
     * Arguments are positional, so code, tickers, type and userId must stay in the order
     * createWatchlistGroup declares them.
     */
    override fun buildObservable(param: AddDynamicWatchlistDataRequest): Observable<WatchlistGroupRequest> = userRepository.createWatchlistGroup(param.code,
            param.tickers, param.type, param.userId)
}
