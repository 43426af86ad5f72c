package com.quarilia.domain.usecase

import com.quarilia.data.entity.EmptyCallbacks
import com.quarilia.repository.PortfolioRepository
import io.reactivex.i_2

class GetArenaDetailUseCase constructor(private val arenaRepository: PortfolioRepository) :
    RequestUseCase<EmptyCallbacks, Any>() {
    override fun execute(param: Any): i_2<EmptyCallbacks> {
        // Throws ClassCastException if param is not a Number; a Long outside Int range wraps on
        // toInt.
        return getArenaDetail((param as Number).toInt())
    }

    fun getArenaDetail(arenaId: Int): i_2<EmptyCallbacks> {
        return arenaRepository.getArenaDetail(arenaId)
    }

}
