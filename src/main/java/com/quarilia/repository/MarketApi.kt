/*
 * Lists the stock detail, share holding, corporate action, price alert and portfolio entry calls
 * that repository code can make, each returning an RxJava Observable of one entity or an ArrayList
 * of them. The interface keeps no state and imposes no call order. Many calls pair a symbol with
 * an internalSymbol, so callers need both identifiers at hand.
 */
package com.quarilia.repository

import com.quarilia.data.entity.AlertEntity
import com.quarilia.data.entity.DrawerItem
import com.quarilia.data.entity.DashboardItemMapper
import com.quarilia.data.entity.PortfolioEntryDraft
import com.quarilia.data.entity.PriceAlertBuilder
import com.quarilia.data.entity.SearchFilterEntity
import com.quarilia.data.entity.ShareHoldingsDetailsEntity
import com.quarilia.data.entity.ShareHoldingsEntity
import com.quarilia.data.entity.ShareHoldingsTrendBuilder
import com.quarilia.data.entity.StockCorporateActionEntity
import com.quarilia.data.entity.StockFinancialEntity
import com.quarilia.data.entity.StockDetailsEntity4
import com.quarilia.data.entity.StockDetailsMapper
import com.quarilia.data.entity.StockLivePriceEntity
import com.quarilia.data.entity.StockDetailsModel
import com.quarilia.domain.model.StockInfoEntity
import com.quarilia.data.entity.StockQuoteDraft
import com.quarilia.data.entity.StockKeyMetricsEntity

import io.reactivex.Observable

import java.util.ArrayList

// Stock, share holding and alert calls.
interface MarketApi {

    /**
     * getStockSummary and getStockDetails take the same symbol and type Strings but emit
     * StockKeyMetricsEntity and StockDetailsModel, so the method chosen, not the arguments, picks
     * the result.
     */
    fun getStockSummary(
        symbol: String,
        type: String
    ): Observable<StockKeyMetricsEntity>

    fun getStockDetails(
        symbol: String,
        type: String
    ): Observable<StockDetailsModel>

    /**
     * Takes a relative path and an internal symbol instead of symbol and type, and returns
     * StockLivePriceEntity rather than the StockDetailsModel of getStockDetails.
     */
    fun getStockDetailsByPath(
        relativePath: String,
        internalSymbol: String
    ): Observable<StockLivePriceEntity>

    fun getDashboardItem(id: Int): Observable<DashboardItemMapper>

    fun getStockDetailsEntity(symbol: String): Observable<StockFinancialEntity>

    fun getStockDetailsMapper(symbol: String): Observable<StockDetailsMapper>

    /**
     * symbol and internalSymbol are both Strings here and in getShareHoldingsTrend,
     * getCorporateActions and getStockExtraDetails, so swapping them compiles.
     */
    fun getShareHoldingsDetails(
        symbol: String,
        internalSymbol: String
    ): Observable<ArrayList<ShareHoldingsDetailsEntity>>

    fun getStockAlert(symbol: String): Observable<AlertEntity>

    fun getShareHoldings(
        url: String,
        symbol: String
    ): Observable<ArrayList<ShareHoldingsEntity>>

    fun getShareHoldingsTrend(
        symbol: String,
        internalSymbol: String
    ): Observable<ArrayList<ShareHoldingsTrendBuilder>>

    fun getCorporateActions(
        symbol: String,
        internalSymbol: String
    ): Observable<ArrayList<StockCorporateActionEntity>>

    /**
     * symbol, active and alertDismissed may be null; expand must always be given.
     */
    fun getPriceAlerts(
        symbol: String?,
        active: Boolean?,
        alertDismissed: Boolean?,
        expand: String
    ): Observable<PriceAlertBuilder>

    /**
     * orderPrice and orderQuantity are passed as Strings, tradeType and deliveryRestrictionType
     * may be null, and emails is an Int.
     */
    fun createAlert(
        symbol: String,
        exchange: String,
        internalSymbol: String,
        orderType: String,
        orderPrice: String,
        orderQuantity: String,
        tradeType: String?,
        deliveryRestrictionType: String?,
        alertType: String,
        emails: Int
    ): Observable<AlertEntity>

    fun getStockExtraDetails(
        symbol: String,
        internalSymbol: String
    ): Observable<StockDetailsEntity4>

    fun getPortfolioEntries(
        portfolioId: Int?,
        expand: String
    ): Observable<ArrayList<PortfolioEntryDraft>>

    /**
     * Elements are typed Any, so callers must check or cast each item before using it.
     */
    fun getListByType(
        type: String,
        page: Int
    ): Observable<ArrayList<Any>>

    fun getStockQuotes(includeDelisted: Boolean): Observable<ArrayList<StockQuoteDraft>>

    fun searchFilters(key: String): Observable<ArrayList<SearchFilterEntity>>

    /**
     * A class implementing both this interface and GenieApi gets two getDrawerItems overloads, one
     * taking a single Int and this one taking type, portfolioId and createdAt; the arguments given
     * pick between them.
     */
    fun getDrawerItems(
        type: Int,
        portfolioId: Int,
        createdAt: Long
    ): Observable<ArrayList<DrawerItem>>

    fun getStockInfo(symbol: String): Observable<StockInfoEntity>
}
