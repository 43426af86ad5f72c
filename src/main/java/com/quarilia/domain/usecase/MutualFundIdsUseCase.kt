package com.quarilia.domain.usecase

import com.quarilia.repository.MutualFundRepository
import io.reactivex.i_2
import java.util.ArrayList

/**
 * Get list of mutual fund ids
 */
class MutualFundIdsUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<Int>, String>() {

    /**
     * The string goes to getMutualFundIds unchanged. There is no check here for empty or blank
     * input.
     */
    override fun buildUseCaseObservable(param: String): i_2<ArrayList<Int>> = mutualFundRepository.getMutualFundIds(param)
}
