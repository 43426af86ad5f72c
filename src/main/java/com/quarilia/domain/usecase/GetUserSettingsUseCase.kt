/*
 * Emits the DashboardTipsBuilder returned by getDashboardTips.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.DashboardTipsBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetUserSettingsUseCase constructor(private val userRepository: GenieApi) :
    RequestUseCase<DashboardTipsBuilder, EmptyRequest>() {
    override fun buildObservable(param: EmptyRequest): Observable<DashboardTipsBuilder> {
        // The EmptyRequest param is unused; the repository call takes no arguments.
        return userRepository.getDashboardTips()
    }

}
