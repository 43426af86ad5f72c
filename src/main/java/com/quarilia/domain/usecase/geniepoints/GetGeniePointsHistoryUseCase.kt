/*
 * Request use case that fetches a page of GeniePointsEntity items for a GeniePointsHistoryRequest
 * through the portfolio repository's searchPortfolios call.
 */
package com.quarilia.domain.usecase.geniepoints

import com.quarilia.data.cloud.request.geniepoints.GeniePointsHistoryRequest
import com.quarilia.data.entity.GeniePointsEntity
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable
import java.util.ArrayList

class GetGeniePointsHistoryUseCase(private val portfolioRepository: PortfolioApi): RequestUseCase<ArrayList<GeniePointsEntity>, GeniePointsHistoryRequest>() {
    override fun buildObservable(param: GeniePointsHistoryRequest): Observable<ArrayList<GeniePointsEntity>> {
        // Fields are passed positionally as filterName, page, pageSize, userId, so their order
        // must match searchPortfolios' parameters.
        return portfolioRepository.searchPortfolios(param.filterName, param.page, param.pageSize, param.userId)
    }
}
