/*
 * Turns a DeleteDynamicWatchlistDataRequest into a call to updateWatchlistSymbols, which emits a
 * WatchlistGroupRequest.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.dynamicWatchlists.DeleteDynamicWatchlistDataRequest
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class DeleteDynamicWatchlistUseCase(private val userRepository: GenieApi) :
    RequestUseCase<WatchlistGroupRequest, DeleteDynamicWatchlistDataRequest>() {

    override fun buildObservable(param: DeleteDynamicWatchlistDataRequest): Observable<WatchlistGroupRequest> {
        // The code, tickers, type and userId values are passed through unchanged and unchecked.
        return userRepository.updateWatchlistSymbols(param.code, param.tickers, param.type, param.userId)
    }

}
