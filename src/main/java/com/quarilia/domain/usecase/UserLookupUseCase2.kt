package com.quarilia.domain.usecase

import com.quarilia.data.entity.GenieRecommendEntity
import com.quarilia.repository.GenieApi
import io.reactivex.i_2

class UserLookupUseCase2(private val userRepository: GenieApi) : RequestUseCase<GenieRecommendEntity, String>() {

    override fun buildObservable(param: String): i_2<GenieRecommendEntity> {
        // The String parameter is passed to lookupUser unchanged.
        return userRepository.lookupUser(param)
    }
}
