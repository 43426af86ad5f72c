/*
 * Fetches alerts through GenieApi.getAlerts using a GetMarkAllReadRequest and returns the
 * resulting Observable of AlertEntity.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GetMarkAllReadRequest
import com.quarilia.data.entity.AlertEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetMarkAllReadUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<AlertEntity, GetMarkAllReadRequest>() {
    override fun buildObservable(param: GetMarkAllReadRequest): Observable<AlertEntity> {
        // categoryType is sent as type and userId as page.
        return userRepository.getAlerts(
            type = param.categoryType,
            page = param.userId
        )
    }
}
