/*
 * Fetches one ArenaItemDraft for a game and user by passing an ArenaPortfolioRequest's gameId and
 * userId to fetchArenaItem.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.ArenaPortfolioRequest
import com.quarilia.data.entity.ArenaItemDraft
import com.quarilia.repository.PortfolioRepository
import io.reactivex.Observable

class GetArenaPortfolioUseCase constructor(private val arenaRepository: PortfolioRepository) :
    RequestUseCase<ArenaItemDraft, ArenaPortfolioRequest>() {
    override fun buildObservable(param: ArenaPortfolioRequest): Observable<ArenaItemDraft> {
        return arenaRepository.fetchArenaItem(param.gameId, param.userId)
    }
}
