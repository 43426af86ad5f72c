/*
 * Saves a portfolio alert setting by passing event type, portfolio, user and the optional
 * notificationDetails values to PortfolioApi.savePortfolioName.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.portfolio.PortfolioAlertRequest
import com.quarilia.data.portfolio.PortfolioNameRequest
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class PortfolioAlertUseCase(private val mfRepo: PortfolioApi) :
    RequestUseCase<PortfolioNameRequest,PortfolioAlertRequest>() {

    override fun buildObservable(param: PortfolioAlertRequest): Observable<PortfolioNameRequest> {
        // If notificationDetails is null, changeInValue, changeType and percentageChangeInValue
        // are all sent as null rather than throwing.
        return mfRepo.savePortfolioName(param.notificationEventType,param.portfolioId,
            param.userId,param.notificationDetails?.changeInValue,param.notificationDetails?.changeType,
            param.notificationDetails?.percentageChangeInValue)
    }
}
