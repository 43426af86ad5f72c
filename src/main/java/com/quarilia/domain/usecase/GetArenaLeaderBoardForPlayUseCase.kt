/*
 * Turns an ArenaLeaderBoardForPlayTabRequest into a fetchArenaPortfolios call that emits a list of
 * PortfolioArenaEntity.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.ArenaLeaderBoardForPlayTabRequest
import com.quarilia.data.entity.PortfolioArenaEntity
import com.quarilia.repository.PortfolioRepository
import io.reactivex.Observable

class GetArenaLeaderBoardForPlayUseCase constructor(private val arenaRepository: PortfolioRepository) :
    RequestUseCase<ArrayList<PortfolioArenaEntity>, ArenaLeaderBoardForPlayTabRequest>() {
    override fun buildObservable(param: ArenaLeaderBoardForPlayTabRequest): Observable<ArrayList<PortfolioArenaEntity>> {
        // Duration type, page number, page size and user id are passed in this order with no range
        // or null checks here.
        return arenaRepository.fetchArenaPortfolios(param.durationType, param.pageNo, param.pageSize, param.userId)
    }

}
