/*
 * Maps a plain String parameter to the ArrayList<Int> stream from MutualFundRepository.fetchIds.
 */
package com.quarilia.domain.usecase

import com.quarilia.repository.MutualFundRepository
import io.reactivex.Observable
import java.util.ArrayList

/**
 * Get list of mutual fund ids
 */
class MutualFundIdsUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<Int>, String>() {

    /**
     * The string passes through untouched, with no trimming and no empty check.
     */
    override fun buildObservable(param: String): Observable<ArrayList<Int>> = mutualFundRepository.fetchIds(param)
}
