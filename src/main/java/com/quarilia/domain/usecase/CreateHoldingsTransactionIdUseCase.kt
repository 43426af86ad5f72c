/*
 * Forwards a CreateHoldingsTransactionIdRequest to GenieApi.createHoldingsTransactionId and
 * returns its Observable of CreateHoldingsTransactionIdRequest2 unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.priroVia.portfolios.CreateHoldingsTransactionIdRequest
import com.quarilia.data.request.common.CreateHoldingsTransactionIdRequest2
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class CreateHoldingsTransactionIdUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<CreateHoldingsTransactionIdRequest2, CreateHoldingsTransactionIdRequest>() {
    override fun buildObservable(param: CreateHoldingsTransactionIdRequest): Observable<CreateHoldingsTransactionIdRequest2> {
        // These are positional arguments, so platform, token and userId must follow the order of
        // the repository method's parameters. If their types match, reordering either side still
        // compiles but swaps the values.
        return userRepository.createHoldingsTransactionId(
            param.platform,
            param.token,
            param.userId,
        )
    }
}
