/*
 * Sends an UpdateMutualFundsRequest to GenieApi's placeMutualFundOrder, passing id first, then
 * buySell, mfProducts, orderValue, portfolioId, quantity, reason and tickerId. Unlike
 * MfBuySellUseCase, it sends id and mfProducts but no userId or mfName.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.UpdateMutualFundsRequest
import com.quarilia.mutualfunds.entity.MutualFundBuySellEntity
import com.quarilia.repository.GenieApi
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class UpdateMfUseCase(private val userRepository: GenieApi) : RequestUseCase<MutualFundBuySellEntity, UpdateMutualFundsRequest>() {
    override fun buildObservable(param: UpdateMutualFundsRequest): Observable<MutualFundBuySellEntity> {
        return userRepository.placeMutualFundOrder(param.id, param.buySell, param.mfProducts, param.orderValue, param.portfolioId, param.quantity, param.reason, param.tickerId)
    }
}
