/*
 * Passes the request's gameId and userId to the portfolio repository's fetchAlert and returns the
 * AlertEntity stream it gives back as this use case's observable.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.JoinArenaGameRequest
import com.quarilia.data.entity.AlertEntity
import com.quarilia.repository.PortfolioRepository
import io.reactivex.Observable

class JoinArenaGameUseCase(private val arenaRepository: PortfolioRepository) :
    RequestUseCase<AlertEntity, JoinArenaGameRequest>() {

    override fun buildObservable(param: JoinArenaGameRequest): Observable<AlertEntity> {
        return arenaRepository.fetchAlert(param.gameId, param.userId)
    }
}
