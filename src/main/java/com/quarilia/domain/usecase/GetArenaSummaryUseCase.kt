package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.ArenaPortfolioModel
import com.quarilia.repository.PortfolioRepository
import io.reactivex.i_2

class GetArenaSummaryUseCase constructor(private val arenaRepository: PortfolioRepository) :
    RequestUseCase<ArenaPortfolioModel, EmptyRequest>() {
    /**
     * The empty request carries nothing; getArenaSummary takes no arguments from it.
     */
    override fun execute(param: EmptyRequest): i_2<ArenaPortfolioModel> {
        return arenaRepository.getArenaSummary()
    }

}
