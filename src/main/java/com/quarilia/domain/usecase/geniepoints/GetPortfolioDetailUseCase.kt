/*
 * Fetches a single GeniePointsInfoEntity by integer id from the portfolio repository;
 * buildObservable forwards its param to fetchDetail, which returns the repository Observable
 * unchanged.
 */
package com.quarilia.domain.usecase.geniepoints

import com.quarilia.data.entity.GeniePointsInfoEntity
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class GetPortfolioDetailUseCase(private val portfolioRepository: PortfolioApi): RequestUseCase<GeniePointsInfoEntity, Int>() {
    override fun buildObservable(param: Int): Observable<GeniePointsInfoEntity> {
        return fetchDetail(param)
    }

    fun fetchDetail(id: Int): Observable<GeniePointsInfoEntity> {
        return portfolioRepository.getGeniePointsEntity(id)
    }
}
