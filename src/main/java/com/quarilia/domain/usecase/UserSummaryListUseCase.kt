/*
 * Loads the list of RiskTolerance entries from GenieApi.getRiskTolerances and ignores the
 * EmptyRequest parameter, so repeated calls issue identical requests.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.profile.entity.RiskTolerance
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class UserSummaryListUseCase(private val userRepository: GenieApi) : RequestUseCase<ArrayList<RiskTolerance>, EmptyRequest>() {

    override fun buildObservable(param: EmptyRequest): Observable<ArrayList<RiskTolerance>> {
        return userRepository.getRiskTolerances()
    }
}
