/*
 * Fetches a DebitListsEntity for a fund by passing five fields of a DebitDateRequest to
 * fetchDebitLists in order: the access token, the AMC code, the fund code, the frequency and the
 * isAjax flag.
 */
package com.quarilia.usecase.mutualfund.orosip

import com.quarilia.data.cloud.request.mutualFund.oro_sip.DebitDateRequest
import com.quarilia.domain.entity.orowealth.order.cart.debit.DebitListsEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class OroSipDebitDateUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<DebitListsEntity, DebitDateRequest>() {
    override fun buildObservable(param: DebitDateRequest): Observable<DebitListsEntity> {
        return oroRepository.fetchDebitLists(
            param.accessToken, param.codeAMC,
            param.codeFUND, param.frequency, param.isAjax
        )
    }

}
