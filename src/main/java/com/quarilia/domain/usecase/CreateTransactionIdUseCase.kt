package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.priroVia.buySell.CreateTransactionIdRequest
import com.quarilia.data.request.common.CreatePriroViaTransactionIdRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class CreateTransactionIdUseCase(private val userRepository: GenieApi) : RequestUseCase<CreatePriroViaTransactionIdRequest, CreateTransactionIdRequest>() {

    override fun buildObservable(param: CreateTransactionIdRequest): Observable<CreatePriroViaTransactionIdRequest> {
        // Only platform, token and userId are sent, by position in that order. The result type is
        // CreatePriroViaTransactionIdRequest.
        return userRepository.createPriroViaTransaction(param.platform,param.token,param.userId )
    }
}
