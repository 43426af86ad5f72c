/*
 * Emits the ArenaPortfolioModel from fetchArenaPortfolioSummary.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.ArenaPortfolioModel
import com.quarilia.repository.PortfolioRepository
import io.reactivex.Observable

class GetArenaSummaryUseCase constructor(private val arenaRepository: PortfolioRepository) :
    RequestUseCase<ArenaPortfolioModel, EmptyRequest>() {
    override fun buildObservable(param: EmptyRequest): Observable<ArenaPortfolioModel> {
        // The EmptyRequest param is ignored; the call takes no arguments.
        return arenaRepository.fetchArenaPortfolioSummary()
    }

}
