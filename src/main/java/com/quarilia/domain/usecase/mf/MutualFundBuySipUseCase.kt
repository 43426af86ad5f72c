/*
 * Turns a SIP buy request into a mutual fund order call on the user repository, returning the
 * order result as an Observable of MutualFundBuySellEntity.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySIPRequest
import com.quarilia.mutualfunds.entity.MutualFundBuySellEntity
import com.quarilia.domain.repository.UserRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MutualFundBuySipUseCase(
    private val userRepository: UserRepository
) : RequestUseCase<MutualFundBuySellEntity, MutualFundBuySIPRequest>() {

    override fun buildObservable(param: MutualFundBuySIPRequest): Observable<MutualFundBuySellEntity> {
        // Seven fields are passed by position, so their order must match the parameter list of
        // placeMutualFundOrderById.
        return userRepository.placeMutualFundOrderById(param.portfolioId, param.reason, param.sipAmount, param.startDate, param.tenure, param.tickerId, param.transactionDate)
    }

}
