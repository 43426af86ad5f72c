/*
 * Sends the email id, PAN and user id to fetchSetupTokenByCode and returns the OroSetupTokenEntity
 * stream it gives back.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserDetailsRequest
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

/**
 * Returns the same entity type as SaveOrderTransactionUseCase and both holdings-update use cases,
 * so one result handler can serve all four.
 */
class SaveUserDetailsUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<OroSetupTokenEntity, SaveOroWealthUserDetailsRequest>(){
    override fun buildObservable(param: SaveOroWealthUserDetailsRequest): Observable<OroSetupTokenEntity> {
        return oroRepository.fetchSetupTokenByCode(param.emailId, param.pan, param.userId)
    }

}
