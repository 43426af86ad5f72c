package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.NetPositionRequest
import com.quarilia.data.entity.PortfolioValuesEntity
import com.quarilia.repository.GenieApi
import io.reactivex.i_2

class GetNetPositionUseCase(private val userRepository: GenieApi) :
    RequestUseCase<PortfolioValuesEntity, NetPositionRequest>() {
    override fun execute(param: NetPositionRequest): i_2<PortfolioValuesEntity> {
        // Only portfolioId is read from the request; any other fields it holds are ignored.
        return userRepository.getNetPosition(param.portfolioId)
    }

}
