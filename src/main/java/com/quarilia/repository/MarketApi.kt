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
import com.quarilia.data.entity.StockDetailsEntity2
import com.quarilia.data.entity.StockDetailsEntity4
import com.quarilia.data.entity.StockDetailsMapper
import com.quarilia.data.entity.StockDetailsMapper2
import com.quarilia.data.entity.StockDetailsModel
import com.quarilia.domain.model.StockInfoEntity
import com.quarilia.data.entity.StockQuoteDraft
import com.quarilia.data.entity.StockSummaryMapper2

import io.reactivex.i_2

import java.util.ArrayList

// Stock, share holding and alert calls.
interface MarketApi {

    fun getStockSummary(
        symbol: String,
        type: String
    ): i_2<StockSummaryMapper2>

    fun getStockDetails(
        symbol: String,
        type: String
    ): i_2<StockDetailsModel>

    /**
     * Takes a relative path and an internal symbol instead of symbol and type, and returns
     * StockDetailsMapper2 rather than the StockDetailsModel of getStockDetails.
     */
    fun getStockDetailsByPath(
        relativePath: String,
        internalSymbol: String
    ): i_2<StockDetailsMapper2>

    fun getDashboardItem(id: Int): i_2<DashboardItemMapper>

    fun getStockDetailsEntity(symbol: String): i_2<StockDetailsEntity2>

    fun getStockDetailsMapper(symbol: String): i_2<StockDetailsMapper>

    fun getShareHoldingsDetails(
        symbol: String,
        internalSymbol: String
    ): i_2<ArrayList<ShareHoldingsDetailsEntity>>

    fun getStockAlert(symbol: String): i_2<AlertEntity>

    fun getShareHoldings(
        url: String,
        symbol: String
    ): i_2<ArrayList<ShareHoldingsEntity>>

    fun getShareHoldingsTrend(
        symbol: String,
        internalSymbol: String
    ): i_2<ArrayList<ShareHoldingsTrendBuilder>>

    fun getCorporateActions(
        symbol: String,
        internalSymbol: String
    ): i_2<ArrayList<StockCorporateActionEntity>>

    /**
     * active and alertDismissed may be null; symbol and expand must always be given.
     */
    fun getPriceAlerts(
        symbol: String,
        active: Boolean?,
        alertDismissed: Boolean?,
        expand: String
    ): i_2<PriceAlertBuilder>

    /**
     * orderPrice and orderQuantity are Strings, not numbers, so callers format them before the
     * call. Only tradeType and deliveryRestrictionType may be null.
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
    ): i_2<AlertEntity>

    fun getStockExtraDetails(
        symbol: String,
        internalSymbol: String
    ): i_2<StockDetailsEntity4>

    /**
     * portfolioId may be null; expand must always be given.
     */
    fun getPortfolioEntries(
        portfolioId: Int?,
        expand: String
    ): i_2<ArrayList<PortfolioEntryDraft>>

    /**
     * Elements are typed Any, so callers must check each item's type before using it.
     */
    fun getListByType(
        type: String,
        page: Int
    ): i_2<ArrayList<Any>>

    fun getStockQuotes(includeDelisted: Boolean): i_2<ArrayList<StockQuoteDraft>>

    fun searchFilters(key: String): i_2<ArrayList<SearchFilterEntity>>

    /**
     * Same name as GenieApi.getDrawerItems but with different arguments and element type;
     * createdAt is a Long.
     */
    fun getDrawerItems(
        type: Int,
        portfolioId: Int,
        createdAt: Long
    ): i_2<ArrayList<DrawerItem>>

    fun getStockInfo(symbol: String): i_2<StockInfoEntity>
}
