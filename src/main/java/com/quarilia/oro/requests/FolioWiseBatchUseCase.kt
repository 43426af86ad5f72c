/*
 * Prepares a batch of folio-wise lookups. Each FolioWiseRequest becomes one fetchFolioWise stream,
 * and the resulting list is given to the ZipRequestUseCase base through buildObservables.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.FolioWiseRequest
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.ZipRequestUseCase
import io.reactivex.Observable

class FolioWiseBatchUseCase (private val oroRepository: AnalyticsRepository): ZipRequestUseCase<FolioWiseEntity, List<FolioWiseRequest>>() {
    override fun buildObservables(param: List<FolioWiseRequest>): List<Observable<FolioWiseEntity>> {
        // The list keeps input order with one stream per request, duplicates included. Two
        // requests for codes A and B give [fetchFolioWise(A), fetchFolioWise(B)], and an empty
        // input gives an empty list.
        val list = mutableListOf<Observable<FolioWiseEntity>>()
        param.forEach {
            list.add(oroRepository.fetchFolioWise(it.accessToken, it.codeAMFI, it.isAjax))
        }
        return list
    }

}
