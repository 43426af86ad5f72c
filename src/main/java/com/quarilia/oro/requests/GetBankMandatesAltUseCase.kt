/*
 * Fetches bank mandates through the repository's fetchMandates, passing the request's access
 * token, mandate type, bank id and PAN.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.mandates.GetBankMandatesRequest
import com.quarilia.entity.mandate.BankMandatesEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

/**
 * Internal to its module. It takes the same GetBankMandatesRequest as the Legacy and URL variants
 * and differs only in the repository method it calls.
 */
internal class GetBankMandatesAltUseCase (private val oroRepository: AnalyticsRepository): RequestUseCase<BankMandatesEntity, GetBankMandatesRequest>() {
    override fun buildObservable(param: GetBankMandatesRequest): Observable<BankMandatesEntity> {
        return oroRepository.fetchMandates(param.accessToken, param.mandateType, param.bankId, param.pan)
    }

}
