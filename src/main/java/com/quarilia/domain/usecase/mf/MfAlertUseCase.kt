/*
 * Builds a PortfolioSelection stream from a MutualFundAlertRequest via createPortfolioSelection.
 * The optional notificationDetails is read with safe calls, so when it is null, both changeType
 * and navValue reach the repository as null.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MutualFundAlertRequest
import com.quarilia.mutualfunds.entity.PortfolioSelection
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfAlertUseCase(private val mfRepo: MutualFundRepository) : RequestUseCase<PortfolioSelection, MutualFundAlertRequest>() {
    override fun buildObservable(param: MutualFundAlertRequest): Observable<PortfolioSelection> {
        return mfRepo.createPortfolioSelection(param.notificationEventType, param.tickerId, param.userId, param.notificationDetails?.changeType, param.notificationDetails?.navValue)
    }
}
