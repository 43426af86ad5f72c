/*
 * Turns a list of MFTickerIdRequest into one MutualFundSummaryEntity Observable each, for a
 * ZipRequestUseCase.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity
import com.quarilia.repository.MutualFundRepository
import io.reactivex.Observable

class MutualFundTickerUseCase(private val stockRepository: MutualFundRepository) :
    ZipRequestUseCase<MutualFundSummaryEntity, Any>() {
    /**
     * A param that is not a List fails this cast; a wrong element type fails only when forEach
     * reads it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildObservables(param: Any): List<Observable<MutualFundSummaryEntity>> {
        return fetchTickerPrices(param as List<MFTickerIdRequest>)
    }
    /**
     * Keeps input order: three requests give three Observables, and an empty list gives an empty
     * list.
     */
    fun fetchTickerPrices(param: List<MFTickerIdRequest>): MutableList<Observable<MutualFundSummaryEntity>> {
        val list = mutableListOf<Observable<MutualFundSummaryEntity>>()

        param.forEach {
            list.add(stockRepository.fetchSummary(it.mfTickerIdRequest))
        }
        return list
    }
}
