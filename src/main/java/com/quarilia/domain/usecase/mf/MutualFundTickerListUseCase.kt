/*
 * Fetches the returns list for a mutual fund ticker. It uses the same MFTickerIdRequest type as
 * the allocation and summary use cases.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.mutualfunds.entity.MutualFundReturnsEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MutualFundTickerListUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<MutualFundReturnsEntity>, MFTickerIdRequest>() {
    override fun buildObservable(param: MFTickerIdRequest): Observable<ArrayList<MutualFundReturnsEntity>> {
        // Only mfTickerIdRequest is forwarded to fetchReturns.
        return mutualFundRepository.fetchReturns(param.mfTickerIdRequest)
    }
}
