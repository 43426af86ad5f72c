/*
 * Builds the Observable for creating an arena by copying thirteen CreateGameRequest fields into
 * PortfolioRepository.createArena as named arguments, then returning the repository's Observable
 * of ArenaSummaryMapper as is.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.CreateGameRequest
import com.quarilia.data.entity.ArenaSummaryMapper
import com.quarilia.repository.PortfolioRepository
import io.reactivex.Observable

class CreateGameUseCase(private val arenaRepository: PortfolioRepository) : RequestUseCase<ArenaSummaryMapper, CreateGameRequest>() {
    override fun buildObservable(param: CreateGameRequest): Observable<ArenaSummaryMapper> {
        // The names differ on each side, for example duration is passed as startDate, startDate as
        // status and creatorUserId as timeLimit. Because these are named arguments, the pairing
        // decides where each value lands, not the order of the lines.
        return arenaRepository.createArena(
            title = param.challengeName,
            subtitle = param.createdBy,
            timeLimit = param.creatorUserId,
            startDate = param.duration,
            endDate = param.endDate,
            fee = param.entryFees,
            region = param.gameStatus,
            capacity = param.id,
            active = param.isPublic,
            level = param.maximumParticipants,
            rank = param.minimumParticipants,
            owner = param.prizePool,
            status = param.startDate

        )
    }
}
