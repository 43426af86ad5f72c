/*
 * Reads the id from GetUserRequest, passes it to GenieApi.getDashboardCard, and returns that
 * DashboardCardBuilder Observable unchanged; no other request field is used.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GetUserRequest
import com.quarilia.data.entity.DashboardCardBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GetUserUseCase(private val userRepository: GenieApi) : RequestUseCase<DashboardCardBuilder, GetUserRequest>() {

    override fun buildObservable(param: GetUserRequest): Observable<com.quarilia.data.entity.DashboardCardBuilder> {
        return userRepository.getDashboardCard(param.id)
    }
}
