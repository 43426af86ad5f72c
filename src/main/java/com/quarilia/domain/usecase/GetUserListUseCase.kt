/*
 * Ignores its EmptyRequest and returns the Observable of ArrayList<InvestmentHorizon> from
 * GenieApi.getInvestmentHorizons, so the emitted list is whatever the repository produces.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.profile.entity.InvestmentHorizon
import com.quarilia.repository.GenieApi
import io.reactivex.Observable
import java.util.ArrayList

class GetUserListUseCase(private val userRepository: GenieApi
) : RequestUseCase<ArrayList<InvestmentHorizon>, EmptyRequest>() {
    override fun buildObservable(param: EmptyRequest): Observable<ArrayList<InvestmentHorizon>> {
        return userRepository.getInvestmentHorizons()
    }
}
