/*
 * Asks the portfolio repository for event data keyed by a NotifyEvent class object and returns the
 * resulting ValueHolder stream. The class object is passed through unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.ValueHolder
import com.quarilia.presentation.view.base.NotifyEvent
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class GetScreenDataUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<ValueHolder, Class<NotifyEvent>>() {

    override fun buildObservable(param: Class<NotifyEvent>): Observable<ValueHolder> =
        portfolioRepository.getEventData(param)
}
