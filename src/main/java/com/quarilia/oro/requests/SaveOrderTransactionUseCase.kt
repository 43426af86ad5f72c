/*
 * Records an order transaction by sending the platform, portfolio id, transaction id, user id and
 * source to fetchSetupTokenWithCount, and returns an OroSetupTokenEntity stream.
 */
package com.quarilia.oro.requests

import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class SaveOrderTransactionUseCase (private val oroRepository: AnalyticsRepository): RequestUseCase<OroSetupTokenEntity, SaveOroWealthOrderTransactionRequest>() {
    override fun buildObservable(param: SaveOroWealthOrderTransactionRequest): Observable<OroSetupTokenEntity> {
    // No access token is passed; the call uses only the ids, platform and source from the request.
    return oroRepository.fetchSetupTokenWithCount(param.platform, param.portfolioId, param.transactionId, param.userId, param.source)
    }

}
