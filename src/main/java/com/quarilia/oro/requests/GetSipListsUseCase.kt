/*
 * Sends the PAN, access token, isAjax, source and Platform to the repository's fetchKycDocument
 * and returns the result as an OroSipListsEntity stream.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.GetOroWealthSIPListsRequest
import com.quarilia.data.entity2.OroSipListsEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class GetSipListsUseCase(private val oroRepository: AnalyticsRepository): RequestUseCase<OroSipListsEntity, GetOroWealthSIPListsRequest>() {
    override fun buildObservable(param: GetOroWealthSIPListsRequest): Observable<OroSipListsEntity> {
        // Every field is forwarded as given, and no default fills in a missing source or Platform.
        return oroRepository.fetchKycDocument(param.pan, param.accessToken, param.isAjax, param.source, param.Platform)
    }
}
