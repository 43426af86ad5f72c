/*
 * Fetches mutual fund detail rows for a chart, forwarding the request's tickerId and timeSlot to
 * MutualFundRepository.fetchMutualFundDetails and returning its list Observable untouched.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.MfChartRequest
import com.quarilia.repository.MutualFundRepository
import io.reactivex.Observable

class MfChartUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<com.quarilia.data.entity.MutualFundDetailsMapper>, MfChartRequest>(){

    override fun buildObservable(param: MfChartRequest): Observable<ArrayList<com.quarilia.data.entity.MutualFundDetailsMapper>> {
        return mutualFundRepository.fetchMutualFundDetails(param.tickerId,param.timeSlot)
    }
}
