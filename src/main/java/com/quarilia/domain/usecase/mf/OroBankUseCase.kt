/*
 * Requests GetBankEntity data through the AnalyticsRepository's fetchBanks, using only the
 * accessToken of a BankRequest, the same request type BankAccountUseCase passes to clearAllCarts.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.remote.order.cart.GetBankEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class OroBankUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<GetBankEntity, BankRequest>() {
    override fun buildObservable(param: BankRequest): Observable<GetBankEntity> {
        return oroRepository.fetchBanks(param.accessToken)
    }
}
