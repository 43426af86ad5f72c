/*
 * Turns an AddToWatchListRequest into a GenieApi.getPortfolioItemDetails call and hands back its
 * Observable of PortfolioItemBuilder with no further operators.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.AddToWatchListRequest
import com.quarilia.data.entity.PortfolioItemBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class AddToWatchListUseCase(private val userRepository: GenieApi
) : RequestUseCase<PortfolioItemBuilder, AddToWatchListRequest>() {
    override fun buildObservable(param: AddToWatchListRequest): Observable<PortfolioItemBuilder> {
        // tickerId is sent as accountNo, type as contentType and userId as solutionBody.
        return userRepository.getPortfolioItemDetails(
            accountNo = param.tickerId,
            contentType = param.type,
            solutionBody = param.userId
        )
    }

}
