/*
 * Calls saveInvestmentProfile with a request's category, horizon and type, emitting an
 * InvestmentProfile.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.onboarding.login.GeniePieChartSectorListRequest
import com.quarilia.profile.entity.InvestmentProfile
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetGeniePieChartUseCase constructor(private val userRepository: GenieApi) :
    RequestUseCase<InvestmentProfile, GeniePieChartSectorListRequest>() {
    override fun buildObservable(param: GeniePieChartSectorListRequest): Observable<InvestmentProfile> {
        // A null in any of the three fields throws NullPointerException from buildObservable
        // itself, not as an error from the returned Observable.
        return userRepository.saveInvestmentProfile(param.category!!, param.horizon!!, param.type!!)
    }
}
