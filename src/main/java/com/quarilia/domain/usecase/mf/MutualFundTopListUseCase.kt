/*
 * Fetches a page of top stock entries for a mutual fund, using a limit and a page number from
 * MFTopStocksRequest.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFTopStocksRequest
import com.quarilia.mutualfunds.entity.MutualFundTop5StocksEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MutualFundTopListUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<MutualFundTop5StocksEntity>, MFTopStocksRequest>() {
    override fun buildObservable(param: MFTopStocksRequest): Observable<ArrayList<MutualFundTop5StocksEntity>> {
        // Arguments go in the order limit, page number, then ticker id. MutualFundTopStocksUseCase
        // takes the same request type but calls the sectors endpoint.
        return mutualFundRepository.fetchTop5StocksByCategory(param.mLimit, param.pageNo, param.mfTickerIdRequest)
    }
}
