/*
 * Fetches folio-wise data for one AMFI code by passing the access token, code and isAjax to
 * fetchFolioWise. FolioWiseBatchUseCase makes the same call once for each request in its list.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.FolioWiseRequest
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class FolioWiseUseCase (private val oroRepository: AnalyticsRepository): RequestUseCase<FolioWiseEntity, FolioWiseRequest>() {
    override fun buildObservable(param: FolioWiseRequest): Observable<FolioWiseEntity> {
        return oroRepository.fetchFolioWise(param.accessToken, param.codeAMFI, param.isAjax)
    }

}
