/*
 * Turns an ArenaLeaderBoardRequest into a fetchArenaLeaders call that emits a list of
 * PortfolioArenaEntity.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.ArenaLeaderBoardRequest
import com.quarilia.data.entity.PortfolioArenaEntity
import com.quarilia.repository.PortfolioRepository
import io.reactivex.Observable

class GetArenaLeaderBoardUseCase constructor(private val arenaRepository: PortfolioRepository) :
    RequestUseCase<ArrayList<PortfolioArenaEntity>, ArenaLeaderBoardRequest>() {
    override fun buildObservable(param: ArenaLeaderBoardRequest): Observable<ArrayList<PortfolioArenaEntity>> {
        // Game id, page number, page size and user id are forwarded unchanged, so any paging
        // limits are left to the repository.
        return arenaRepository.fetchArenaLeaders(param.gameId, param.pageNo, param.pageSize, param.userId)
    }

}
