/*
 * Places an order through GenieApi's placeMutualFundOrderByAmount, passing buySell, mfName,
 * orderValue, portfolioId, quantity, reason, userId and tickerId positionally. None are named, so
 * the call's parameter order must match this sequence.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySellRequest
import com.quarilia.mutualfunds.entity.MutualFundBuySellEntity
import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfBuySellUseCase(private val userRepository: GenieApi) : RequestUseCase<MutualFundBuySellEntity, MutualFundBuySellRequest>() {
    override fun buildObservable(param: MutualFundBuySellRequest): Observable<MutualFundBuySellEntity> {
        return userRepository.placeMutualFundOrderByAmount(param.buySell, param.mfName, param.orderValue, param.portfolioId, param.quantity, param.reason, param.userId, param.tickerId)
    }
}
