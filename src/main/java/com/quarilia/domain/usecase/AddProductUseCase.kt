/*
 * Maps an AddProductRequest onto GenieApi.getDashboardData and returns its Observable of
 * DashboardEntity as is.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.AddProductRequest
import com.quarilia.data.entity.DashboardEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class AddProductUseCase(private val userRepository: GenieApi) : RequestUseCase<DashboardEntity, AddProductRequest>() {
    override fun buildObservable(param: AddProductRequest): Observable<DashboardEntity>{
        // jsonData must be non-null or the first !! throws; each of the six fields that is null
        // goes out as an empty string instead.
        return userRepository.getDashboardData(param.jsonData!!.dob.orEmpty(), param.jsonData!!.email.orEmpty(), param.jsonData!!.firstName.orEmpty(), param.jsonData!!.mintUserId.orEmpty(), param.jsonData!!.phoneNumber.orEmpty(), param.jsonData!!.themeId.orEmpty())
    }
}
