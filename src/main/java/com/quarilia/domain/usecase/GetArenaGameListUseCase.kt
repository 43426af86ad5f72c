/*
 * Maps an ArenaGameListRequest onto the portfolio repository's fetchDashboardHome call and returns
 * the resulting stream of DashboardHomeEntity lists as this use case's observable.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.ArenaGameListRequest
import com.quarilia.data.entity.DashboardHomeEntity
import com.quarilia.repository.PortfolioRepository
import io.reactivex.Observable

class GetArenaGameListUseCase(private val arenaRepository: PortfolioRepository) :
    RequestUseCase<ArrayList<DashboardHomeEntity>, ArenaGameListRequest>() {

    override fun buildObservable(param: ArenaGameListRequest):
            Observable<ArrayList<DashboardHomeEntity>> {
        // Seven fields are passed by position: the game cycles, page number, page size, user,
        // duration, and the start and end of the date range. Their order must match
        // fetchDashboardHome.
        return arenaRepository.fetchDashboardHome(
            param.gameCyles,
            param.pageNo,
            param.pageSize,
            param.userId,
            param.duration,
            param.startRangeDate,
            param.endRangeDate
        )
    }
}
