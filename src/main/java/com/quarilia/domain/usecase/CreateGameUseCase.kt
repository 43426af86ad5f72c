package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.CreateGameRequest
import com.quarilia.data.entity.ArenaSummaryMapper
import com.quarilia.repository.PortfolioRepository
import io.reactivex.Observable

/**
 * Emits the ArenaSummaryMapper that createGame returns.
 */
class CreateGameUseCase(private val arenaRepository: PortfolioRepository) : RequestUseCase<ArenaSummaryMapper, CreateGameRequest>() {
    override fun buildObservable(param: CreateGameRequest): Observable<ArenaSummaryMapper> {
        // All thirteen fields are copied one-to-one by name, so reordering the repository
        // parameters needs no change here. A field added to CreateGameRequest is not sent unless
        // it is listed.
        return arenaRepository.createGame(
            challengeName = param.challengeName,
            createdBy = param.createdBy,
            creatorUserId = param.creatorUserId,
            duration = param.duration,
            endDate = param.endDate,
            entryFees = param.entryFees,
            gameStatus = param.gameStatus,
            id = param.id,
            isPublic = param.isPublic,
            maximumParticipants = param.maximumParticipants,
            minimumParticipants = param.minimumParticipants,
            prizePool = param.prizePool,
            startDate = param.startDate

        )
    }
}
