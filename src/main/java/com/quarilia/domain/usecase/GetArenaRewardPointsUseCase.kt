/*
 * Turns an ArenaRewardPointsRequest into a fetchArenaStats call that emits a list of
 * ArenaStatsDraft.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.ArenaRewardPointsRequest
import com.quarilia.data.entity.ArenaStatsDraft
import com.quarilia.repository.PortfolioRepository
import io.reactivex.Observable

class GetArenaRewardPointsUseCase constructor(private val arenaRepository: PortfolioRepository) :
    RequestUseCase<ArrayList<ArenaStatsDraft>, ArenaRewardPointsRequest>() {
    override fun buildObservable(param: ArenaRewardPointsRequest): Observable<ArrayList<ArenaStatsDraft>> {
        // Only the game id and the two paging values reach the repository; no user id is passed.
        return arenaRepository.fetchArenaStats(param.gameId, param.pageNo, param.pageSize)
    }

}
