/*
 * Fetches a MutualFundPassbook from GenieApi.getMutualFundPassbook for an MFUnitPassbookRequest
 * and returns that Observable unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.mutualFund.MFUnitPassbookRequest
import com.quarilia.mutualfunds.entity.MutualFundPassbook
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class MFUnitPassbookUseCase(private val userRepository: GenieApi) : RequestUseCase<MutualFundPassbook, MFUnitPassbookRequest>() {
    override fun buildObservable(param: MFUnitPassbookRequest): Observable<MutualFundPassbook> {
        // portfolioId is passed as accountId and tickerId as name.
        return userRepository.getMutualFundPassbook(
            accountId = param.portfolioId,
            name = param.tickerId
        )
    }

}
