/*
 * Unpacks a GetDynamicWatchlistDataRequest into the user repository's getDynamicWatchlists call
 * and returns its stream of DynamicWatchlistRequest lists unchanged as this use case's observable.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.dynamicWatchlists.GetDynamicWatchlistDataRequest
import com.quarilia.data.entity.watchlist.DynamicWatchlistRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetDynamicWatchlistUseCase(private val userRepository: GenieApi) :
    RequestUseCase<ArrayList<DynamicWatchlistRequest>, GetDynamicWatchlistDataRequest>() {

    override fun buildObservable(param: GetDynamicWatchlistDataRequest):
            Observable<ArrayList<DynamicWatchlistRequest>> {
        // Six fields are passed by position: userId, type, code, exchangeType, filterType and
        // sortBy. The filter and sort options reach the repository as the request holds them.
        return userRepository.getDynamicWatchlists(
            param.userId,
            param.type,
            param.code,
            param.exchangeType,
            param.filterType,
            param.sortBy
        )
    }
}
