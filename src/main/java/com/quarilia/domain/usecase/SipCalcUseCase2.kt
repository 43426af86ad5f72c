package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.SipCalcRequest
import com.quarilia.data.entity.AccountSummaryMapper
import com.quarilia.repository.GenieApi
import io.reactivex.i_2

class SipCalcUseCase2(
    private val userRepository: GenieApi
) : RequestUseCase<AccountSummaryMapper, SipCalcRequest>() {
    override fun execute(param: SipCalcRequest): i_2<AccountSummaryMapper> {
        // Only date1, date2 and tickerId reach the repository, in that order; no other
        // SipCalcRequest field is read.
        return userRepository.getSipCalculation(param.date1, param.date2, param.tickerId)
    }
}
