/*
 * Sends the platform, token and user id to saveToken and returns the SaveOroWealthUserTokenEntity
 * stream.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class SaveUserTokenUseCase (private val oroRepository: AnalyticsRepository): RequestUseCase<SaveOroWealthUserTokenEntity, SaveOroWealthUserTokenRequest>() {
    override fun buildObservable(param: SaveOroWealthUserTokenRequest): Observable<SaveOroWealthUserTokenEntity> {
    // The token is forwarded as given, with no check for a blank value.
    return oroRepository.saveToken(param.platform, param.token, param.userId)
    }

}
