/*
 * Loads the GeniePointsModel list from the portfolio repository as an RxJava request use case;
 * buildObservable ignores its EmptyRequest param, so each call makes the same getGeniePoints call.
 */
package com.quarilia.domain.usecase.geniepoints

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.GeniePointsModel
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable
import java.util.ArrayList

class GetPortfolioListUseCase(private val portfolioRepository: PortfolioApi): RequestUseCase<ArrayList<GeniePointsModel>, EmptyRequest>() {
    override fun buildObservable(param: EmptyRequest): Observable<ArrayList<GeniePointsModel>> {
        return portfolioRepository.getGeniePoints()
    }
}
