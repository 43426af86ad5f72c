package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.request.common.TokenRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class UpdatePriroViaTransactionUseCase constructor(
    private val userRepository: GenieApi
) : RequestUseCase<TokenRequest, UpdatePriroViaTransactionRequest>() {
    override fun buildObservable(param: UpdatePriroViaTransactionRequest): Observable<TokenRequest> {
        // The arguments are positional, so orderResponse, platform and transactionId must stay in
        // updatePriroViaTransaction's parameter order.
        return userRepository.getToken(param.orderResponse, param.platform, param.transactionId)
    }
}
