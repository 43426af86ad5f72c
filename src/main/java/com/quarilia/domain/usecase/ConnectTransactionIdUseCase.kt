/*
 * Requests creation of a holdings transaction for a user through GenieApi, using a
 * CreateConnectTransactionIdRequest.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.priroVia.portfolios.CreateConnectTransactionIdRequest
import com.quarilia.data.request.common.CreateHoldingsTransactionIdRequest2
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class ConnectTransactionIdUseCase(private val oroRepository: GenieApi) :
    RequestUseCase<CreateHoldingsTransactionIdRequest2, CreateConnectTransactionIdRequest>() {
    override fun buildObservable(param: CreateConnectTransactionIdRequest): Observable<CreateHoldingsTransactionIdRequest2> {
        // Only userId is read from the request, and the repository's Observable of
        // CreateHoldingsTransactionIdRequest2 is returned without mapping.
        return  oroRepository.createHoldingsTransaction(param.userId)
    }
}
