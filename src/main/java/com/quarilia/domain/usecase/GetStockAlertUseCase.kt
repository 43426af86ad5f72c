/*
 * Loads drawer items from MarketApi.getDrawerItems for a GetStockAlertRequest and returns the
 * Observable of ArrayList<DrawerItem> that it gives back.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GetStockAlertRequest
import com.quarilia.data.entity.DrawerItem
import com.quarilia.repository.MarketApi
import io.reactivex.Observable
import java.util.ArrayList

class GetStockAlertUseCase(
    private val stockRepository: MarketApi
) : RequestUseCase<ArrayList<DrawerItem>, GetStockAlertRequest>() {
    override fun buildObservable(param: GetStockAlertRequest): Observable<ArrayList<DrawerItem>> {
        // The fields are passed under other names: pageIndex becomes type, perPageRecord becomes
        // portfolioId and userId becomes createdAt.
        return stockRepository.getDrawerItems(
            type = param.pageIndex,
            portfolioId = param.perPageRecord,
            createdAt = param.userId
        )
    }
}
