/*
 * Fetches a user's watchlists of a given type from GenieApi as an ArrayList of
 * NewWatchlistRequest.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.dynamicWatchlists.GetNewWatchlistsRequest
import com.quarilia.data.entity.watchlist.NewWatchlistRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

import java.util.ArrayList

class NewWatchlistsUseCase(private val userRepository: GenieApi) :
    RequestUseCase<ArrayList<NewWatchlistRequest>,GetNewWatchlistsRequest>() {
    override fun buildObservable(param: GetNewWatchlistsRequest): Observable<ArrayList<NewWatchlistRequest>> {
        // userId and type are the only request fields used, both passed unchanged; the list is
        // whatever the repository emits.
        return userRepository.getNewWatchlists(param.userId, param.type)
    }
}
