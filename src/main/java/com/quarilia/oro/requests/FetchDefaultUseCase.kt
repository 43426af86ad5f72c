/*
 * Fetches default SIP data from fetchOroSip; the request carries nothing, so every call asks the
 * repository in the same way.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity2.OroSipEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class FetchDefaultUseCase(private val oroRepository: AnalyticsRepository): RequestUseCase<OroSipEntity, EmptyRequest>() {
    /**
     * param is an EmptyRequest and is never read.
     */
    override fun buildObservable(param: EmptyRequest): Observable<OroSipEntity> {
        return oroRepository.fetchOroSip()
    }
}
