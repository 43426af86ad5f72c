/*
 * Fetches a ModelEntry from GenieApi for a portfolio and a Genie portfolio.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.InvestModeGeniePfRequest
import com.quarilia.profile.entity.ModelEntry
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class InvestModeGeniePfUseCase(private val arenaRepository: GenieApi) : RequestUseCase<ModelEntry, InvestModeGeniePfRequest>() {

    override fun buildObservable(param: InvestModeGeniePfRequest): Observable<ModelEntry> {
        // horizon, type and category must be set, because !! throws NullPointerException out of
        // execute itself, before anything is subscribed or retried.
        return arenaRepository.getModelEntry(param.portfolioId, param.geniePortfolioId, param.horizon!!, param.type!!, param.category!!)
    }
}
