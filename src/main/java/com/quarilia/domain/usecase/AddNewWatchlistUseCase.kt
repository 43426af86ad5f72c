/*
 * Builds the WatchlistNameRequest stream for an AddNewWatchlistRequest from
 * GenieApi.getWatchlistName.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.dynamicWatchlists.AddNewWatchlistRequest
import com.quarilia.data.entity.watchlist.WatchlistNameRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * Add new watchlist in the list by user
 */
class AddNewWatchlistUseCase(private val userRepository: GenieApi) : RequestUseCase<WatchlistNameRequest, AddNewWatchlistRequest>() {

    /**
     * Passes name, type and userId positionally, so their order has to match getWatchlistName's
     * parameters; the repository's stream is returned without mapping.
     */
    override fun buildObservable(param: AddNewWatchlistRequest): Observable<WatchlistNameRequest> = userRepository.getWatchlistName(
            param.name, param.type, param.userId)
}
