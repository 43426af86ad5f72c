/*
 * Turns a bank mandate request into a GenerateMandateUrlEntity stream by calling
 * generateMandateUrl with the access token, mandate type, bank id and PAN.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.mandates.GetBankMandatesRequest
import com.quarilia.entity.mandate.GenerateMandateUrlEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

/**
 * Reuses GetBankMandatesRequest but returns GenerateMandateUrlEntity, unlike the Alt and Legacy
 * classes, which return BankMandatesEntity.
 */
internal class GetBankMandatesUseCase (private val oroRepository: AnalyticsRepository): RequestUseCase<GenerateMandateUrlEntity, GetBankMandatesRequest>() {
    override fun buildObservable(param: GetBankMandatesRequest): Observable<GenerateMandateUrlEntity> {
        return oroRepository.generateMandateUrl(param.accessToken, param.mandateType, param.bankId, param.pan)
    }

}
