/*
 * Fetches bank mandates with fetchBankMandates, using the request's access token, mandate type,
 * bank id and PAN in that order.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.mandates.GetBankMandatesRequest
import com.quarilia.entity.mandate.BankMandatesEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

/**
 * Has the same request and result types as GetBankMandatesAltUseCase, so the two can stand in for
 * each other; only the repository call differs.
 */
internal class GetBankMandatesLegacyUseCase (private val oroRepository: AnalyticsRepository): RequestUseCase<BankMandatesEntity, GetBankMandatesRequest>() {

    override fun buildObservable(param: GetBankMandatesRequest): Observable<BankMandatesEntity> {
        return oroRepository.fetchBankMandates(param.accessToken, param.mandateType, param.bankId, param.pan)
    }

}
