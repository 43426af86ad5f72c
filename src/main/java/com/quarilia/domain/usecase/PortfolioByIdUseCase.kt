package com.quarilia.domain.usecase

import com.quarilia.data.entity.PortfolioItemEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.i_2

class PortfolioByIdUseCase(private val portfolioRepository: PortfolioApi): RequestUseCase<PortfolioItemEntity,String>() {
    override fun buildObservable(param: String): i_2<PortfolioItemEntity> {
        // The String parameter is the portfolio id itself, passed through unchanged.
        return portfolioRepository.getPortfolioById(param)
    }
}
