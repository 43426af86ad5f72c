package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.priroVia.portfolios.AddUserPriroViaAuthIdRequest
import com.quarilia.data.request.common.PriroViaAuthRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class AddUserPriroViaAuthIdUseCase(private val oroRepository: GenieApi)
    : RequestUseCase<PriroViaAuthRequest, AddUserPriroViaAuthIdRequest>(){
    override fun buildObservable(param: AddUserPriroViaAuthIdRequest): Observable<PriroViaAuthRequest> {
        // The request's token is sent as priroviaAuthId, while portfolioId and userId keep their
        // names. The emitted PriroViaAuthRequest comes straight from the repository.
        return oroRepository.authPriroVia(
            id = param.portfolioId,
            token = param.token,
            type = param.userId
        )
    }
}
