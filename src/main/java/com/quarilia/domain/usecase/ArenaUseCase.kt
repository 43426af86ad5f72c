/*
 * Exposes the repository's arena portfolio fetch as a use case; the EmptyRequest parameter is
 * ignored, so every call issues the same fetchArenaPortfolio request.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.ArenaPortfolioModel
import com.quarilia.repository.PortfolioRepository
import io.reactivex.Observable

class ArenaUseCase(private val arenaRepository: PortfolioRepository): RequestUseCase<ArenaPortfolioModel, EmptyRequest>()
{
    override fun buildObservable(param: EmptyRequest): Observable<ArenaPortfolioModel> {
        return arenaRepository.fetchArenaPortfolio()
    }

}
