/*
 * Fetches callbacks for one arena id through PortfolioRepository.fetchCallbacks.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.EmptyCallbacks
import com.quarilia.repository.PortfolioRepository
import io.reactivex.Observable

class GetArenaDetailUseCase constructor(private val arenaRepository: PortfolioRepository) :
    RequestUseCase<EmptyCallbacks, Any>() {
    override fun buildObservable(param: Any): Observable<EmptyCallbacks> {
        // Any non-Number param throws ClassCastException here, and toInt truncates, so 7.9 becomes
        // 7.
        return getArenaDetail((param as Number).toInt())
    }

    /**
     * Takes an Int directly, so callers can skip the cast in buildObservable.
     */
    fun getArenaDetail(arenaId: Int): Observable<EmptyCallbacks> {
        return arenaRepository.fetchCallbacks(arenaId)
    }

}
