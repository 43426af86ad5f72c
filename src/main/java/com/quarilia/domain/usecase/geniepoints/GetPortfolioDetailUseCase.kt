package com.quarilia.domain.usecase.geniepoints

import com.quarilia.data.entity.GeniePointsEntity2
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.repository.PortfolioApi
import io.reactivex.i_2

class GetPortfolioDetailUseCase(private val portfolioRepository: PortfolioApi): RequestUseCase<GeniePointsEntity2, Int>() {
    override fun execute(param: Int): i_2<GeniePointsEntity2> {
        // Same path as calling fetchDetail directly; the Int is passed through unchanged as the
        // detail id.
        return fetchDetail(param)
    }

    /**
     * Public, so callers holding an id can skip building a request.
     */
    fun fetchDetail(id: Int): i_2<GeniePointsEntity2> {
        return portfolioRepository.getPortfolioDetail(id)
    }
}
