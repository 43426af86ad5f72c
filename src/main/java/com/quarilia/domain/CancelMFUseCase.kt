/*
 * Turns a list of mutual fund cancel requests into one portfolio-name lookup observable per
 * request, keyed by that request's id, for the ZipRequestUseCase base to handle.
 */
package com.quarilia.domain

import com.quarilia.data.cloud.request.mutualFund.CancelMFRequest
import com.quarilia.data.entity.PortfolioNameBuilder
import com.quarilia.domain.usecase.ZipRequestUseCase
import com.quarilia.repository.MutualFundRepository
import io.reactivex.Observable

class CancelMFUseCase(private val userRepository: MutualFundRepository) : ZipRequestUseCase<PortfolioNameBuilder, List<CancelMFRequest>>() {
    override fun buildObservables(param: List<CancelMFRequest>): List<Observable<PortfolioNameBuilder>> {
        val listOfObservable: MutableList<Observable<PortfolioNameBuilder>> = mutableListOf()
        // The output keeps the input's order and length; an empty list yields no observables, and
        // duplicate ids give duplicate lookups.
        param.forEach {
            listOfObservable += userRepository.fetchPortfolioName(it.id)
        }
        return listOfObservable
    }
}
