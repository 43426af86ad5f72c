/*
 * Takes a DeleteSNSTokenRequest and emits the DashboardEntity that GenieApi.getDashboard returns
 * for its user id and platform.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.DeleteSNSTokenRequest
import com.quarilia.data.entity.DashboardEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class SnsTokenDeleteUseCase(private val userRepository: GenieApi) : RequestUseCase<DashboardEntity, DeleteSNSTokenRequest>() {

    override fun buildObservable(param: DeleteSNSTokenRequest): Observable<DashboardEntity> {
        // Both fields go through as they are.
        return userRepository.getDashboard(param.userId, param.platform)
    }
}
