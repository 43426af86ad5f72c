/*
 * Takes a DeleteDynamicWatchlistRequest and emits the WatchlistGroupRequest that
 * GenieApi.getWatchlistGroup returns for its code, type and user id.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.dynamicWatchlists.DeleteDynamicWatchlistRequest
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class DeleteDynamicWatchlistUseCase2(private val userRepository: GenieApi) : RequestUseCase<WatchlistGroupRequest, DeleteDynamicWatchlistRequest>() {

    override fun buildObservable(param: DeleteDynamicWatchlistRequest): Observable<WatchlistGroupRequest> {
        // Only these three request fields are read, so any others have no effect here.
        return userRepository.getWatchlistGroup(param.code, param.type, param.userId)
    }
}
