package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.ArenaPortfolioModel
import com.quarilia.repository.PortfolioRepository
import io.reactivex.i_2

class ArenaUseCase(private val arenaRepository: PortfolioRepository): RequestUseCase<ArenaPortfolioModel, EmptyRequest>()
{
    override fun buildObservable(param: EmptyRequest): i_2<ArenaPortfolioModel> {
        // Takes EmptyRequest, so every call makes the same argument-free fetch.
        return arenaRepository.getArenaPortfolio()
    }

}
