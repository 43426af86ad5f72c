/*
 * Fetches a GenieRecommendEntity by handing the plain String parameter directly to
 * GenieApi.getRecommendation, with no request object or validation in between.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.GenieRecommendEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class GenieAllocationUseCase(private val userRepository: GenieApi) : RequestUseCase<GenieRecommendEntity, String>() {

    override fun buildObservable(param: String): Observable<GenieRecommendEntity> {
        return userRepository.getRecommendation(param)
    }
}
