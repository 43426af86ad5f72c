/*
 * Fetches top-stock entries by passing mLimit and then mfTickerIdRequest from an
 * MFTopStocksRequest to fetchTop5Stocks. The limit comes first, so swapping the two would send the
 * ticker value where the repository expects the limit.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFTopStocksRequest
import com.quarilia.mutualfunds.entity.MutualFundTop5StocksEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfTopStocksUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<MutualFundTop5StocksEntity>, MFTopStocksRequest>() {
    override fun buildObservable(param: MFTopStocksRequest): Observable<ArrayList<MutualFundTop5StocksEntity>> {
        return mutualFundRepository.fetchTop5Stocks(param.mLimit, param.mfTickerIdRequest)
    }
}
