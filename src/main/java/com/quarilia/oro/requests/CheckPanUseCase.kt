/*
 * Asks for the setup summary of a PAN by passing PAN and access token to fetchSetupSummary and
 * returning that stream unchanged.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.CheckPanRequest
import com.quarilia.data.entity2.OroSetupSummaryEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

/**
 * The class is internal, so only code in the same module can create it.
 */
internal class CheckPanUseCase(private val oroRepository: AnalyticsRepository): RequestUseCase<OroSetupSummaryEntity, CheckPanRequest>() {

    override fun buildObservable(param: CheckPanRequest): Observable<OroSetupSummaryEntity> {
        return oroRepository.fetchSetupSummary(param.pan, param.accessToken)
    }

}
