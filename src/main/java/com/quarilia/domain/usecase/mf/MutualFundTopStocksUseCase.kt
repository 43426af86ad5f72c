/*
 * Fetches a page of top sector entries for a mutual fund, taking the paging values and the ticker
 * id from an MFTopStocksRequest.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFTopStocksRequest
import com.quarilia.mutualfunds.entity.MutualFundTopSectorsEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MutualFundTopStocksUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<MutualFundTopSectorsEntity>, MFTopStocksRequest>() {
    override fun buildObservable(param: MFTopStocksRequest): Observable<ArrayList<MutualFundTopSectorsEntity>> {
        // The result is sectors, from fetchTopSectorsByCategory. The top stocks list comes from
        // MutualFundTopListUseCase, which takes the same arguments in the same order.
        return mutualFundRepository.fetchTopSectorsByCategory(param.mLimit, param.pageNo, param.mfTickerIdRequest)
    }
}
