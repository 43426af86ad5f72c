/*
 * Loads user details for a user id through fetchOroUserDetails and returns the
 * GetOroUserDetailsEntity stream.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.GetJWTTokenRequest
import com.quarilia.data.entity2.GetOroUserDetailsEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

internal class GetJwtTokenUseCase(private val oroRepository: AnalyticsRepository): RequestUseCase<GetOroUserDetailsEntity, GetJWTTokenRequest>() {
    /**
     * Only userId is read from the GetJWTTokenRequest; any other fields it has are ignored here.
     */
    override fun buildObservable(param: GetJWTTokenRequest): Observable<GetOroUserDetailsEntity> {
        return oroRepository.fetchOroUserDetails(param.userId)
    }

}
