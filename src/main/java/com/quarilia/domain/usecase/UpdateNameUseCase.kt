package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.UpdateNameRequest
import com.quarilia.data.entity.DrawerMapper
import com.quarilia.repository.GenieApi
import io.reactivex.i_2

class UpdateNameUseCase(private val userRepository: GenieApi) :
    RequestUseCase<DrawerMapper, UpdateNameRequest>() {

    /**
     * Only name is forwarded from the request; no user id is passed here.
     */
    override fun run(param: UpdateNameRequest): i_2<DrawerMapper> =
        userRepository.updateName(param.name)
}
