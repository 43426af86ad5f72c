/*
 * Unpacks an EditDynamicWatchlistDataRequest into the user repository's updateWatchlistGroup call
 * and returns the WatchlistGroupRequest stream as this use case's observable.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.dynamicWatchlists.EditDynamicWatchlistDataRequest
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class EditDynamicWatchlistUseCase(private val userRepository: GenieApi) :
    RequestUseCase<WatchlistGroupRequest, EditDynamicWatchlistDataRequest>() {

    override fun buildObservable(param: EditDynamicWatchlistDataRequest): Observable<WatchlistGroupRequest> {
        // The arguments go in the order code, name, tickers, type, userId, and this order must
        // match updateWatchlistGroup's parameter list.
        return userRepository.updateWatchlistGroup(
            param.code,
            param.name,
            param.tickers,
            param.type,
            param.userId
        )
    }
}
