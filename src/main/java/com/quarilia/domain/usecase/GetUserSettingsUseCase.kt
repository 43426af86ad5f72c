package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.DashboardTipsBuilder
import com.quarilia.repository.GenieApi
import io.reactivex.i_2

class GetUserSettingsUseCase constructor(private val userRepository: GenieApi) :
    RequestUseCase<DashboardTipsBuilder, EmptyRequest>() {
    override fun execute(param: EmptyRequest): i_2<DashboardTipsBuilder> {
        // Settings come from the repository alone; the empty request supplies nothing.
        return userRepository.getUserSettings()
    }

}
