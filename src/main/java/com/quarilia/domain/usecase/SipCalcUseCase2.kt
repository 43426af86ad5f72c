/*
 * Turns a SipCalcRequest into an account summary request, passing its two dates and ticker id to
 * the repository and returning that Observable unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.SipCalcRequest
import com.quarilia.data.entity.AccountSummaryMapper
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class SipCalcUseCase2(
    private val userRepository: GenieApi
) : RequestUseCase<AccountSummaryMapper, SipCalcRequest>() {
    override fun buildObservable(param: SipCalcRequest): Observable<AccountSummaryMapper> {
        return userRepository.getAccountSummary(param.date1, param.date2, param.tickerId)
    }
}
