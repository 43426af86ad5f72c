/*
 * Runs a mutual fund search: the query from a MutualFundSearchRequest is the only input to
 * searchMutualFunds, and the ArrayList of MutualFundSearchEntity it emits is returned with no
 * paging or filtering applied here.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MutualFundSearchRequest
import com.quarilia.mutualfunds.entity.MutualFundSearchEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfSearchUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<MutualFundSearchEntity>, MutualFundSearchRequest>() {
    override fun buildObservable(param: MutualFundSearchRequest): Observable<ArrayList<MutualFundSearchEntity>> {
        return mutualFundRepository.searchMutualFunds(param.query)
    }
}
