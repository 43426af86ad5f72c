/*
 * Calls GenieApi.getPortfolioName with the request's platform and app version, yielding a
 * DashboardFilter.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.ForceUpdateRequest
import com.quarilia.domain.DashboardFilter
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class ForceUpdateUseCase(private val userRepository: GenieApi) :
    RequestUseCase<DashboardFilter, ForceUpdateRequest>() {
    override fun buildObservable(param: ForceUpdateRequest): Observable<DashboardFilter> {
        // A null platform becomes an empty string and a null version becomes "0.0", so (null,
        // null) is sent as ("", "0.0").
        return userRepository.getPortfolioName(param.platform.orEmpty(), param.version?: "0.0")
    }
}
