/*
 * Fetches the HomeWatchlistEntity list for a GetWatchlistsRequest through
 * GenieApi.getHomeWatchlist.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GetWatchlistsRequest
import com.quarilia.data.entity.HomeWatchlistEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable
import java.util.ArrayList

/**
 * Use case to get watchlists data
 */
class GetWatchlistsUseCase(private val userRepository: GenieApi) : RequestUseCase<ArrayList<HomeWatchlistEntity>, GetWatchlistsRequest>() {

    /**
     * exchangeCode, type and userId are passed positionally in that order; the returned stream is
     * handed back unchanged, with no mapping or filtering.
     */
    override fun buildObservable(param: GetWatchlistsRequest): Observable<ArrayList<HomeWatchlistEntity>> = userRepository.getHomeWatchlist(param.exchangeCode,
            param.type, param.userId)
}
