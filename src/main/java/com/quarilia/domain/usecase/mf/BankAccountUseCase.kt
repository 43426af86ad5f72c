/*
 * Builds this use case's Observable by passing the accessToken of a BankRequest to the
 * AnalyticsRepository's clearAllCarts call and returning its ClearAllCartsEntity stream as is; no
 * other request field is read.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.remote.order.cart.ClearAllCartsEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class BankAccountUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<ClearAllCartsEntity, BankRequest>() {
    override fun buildObservable(param: BankRequest): Observable<ClearAllCartsEntity> {
        return oroRepository.clearAllCarts(param.accessToken)
    }
}
