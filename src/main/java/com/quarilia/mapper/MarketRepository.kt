package com.quarilia.mapper

import com.quarilia.data.cloud.network.service.QuariLiaApi2
import com.quarilia.mapping.ResponseMapper
import com.quarilia.data.entity.ActiveStocksEntity
import com.quarilia.data.entity.CalendarEntity
import com.quarilia.data.entity.HighLow52WeekEntity
import com.quarilia.data.entity.IndexItemDraft
import com.quarilia.data.entity.IndexMapper
import com.quarilia.data.entity.IndexSummaryDraft
import com.quarilia.data.entity.IndicesEntity
import com.quarilia.data.entity.MarketCloseEntity
import com.quarilia.data.entity.MarketEntity
import com.quarilia.domain.entity.NewCorporateActionEntity
import com.quarilia.data.entity.PriceShockerEntity
import com.quarilia.data.entity.StockSummaryMapper3
import com.quarilia.data.entity.TopGainerLooserEntity
import com.quarilia.data.entity.VolumeShockerEntity
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

/**
 * Holds no state beyond the two dependencies, so every call goes to mRestApi again and nothing is
 * cached between calls. Each method hands the matching mDataMapper method to s.
 */
class MarketRepository(
    private val mRestApi: QuariLiaApi2,
    private val mDataMapper: ResponseMapper
) : StockRepository {
    /**
     * Arguments are positional and fromDate and toDate share a type, so swapping them still
     * compiles; the order must match QuariLiaApi2. Null symbol, items or dates are forwarded
     * unchanged.
     */
    override fun getHomeNewCorporateActions(
        symbol: String?,
        items: java.util.ArrayList<String>?,
        fromDate: String?,
        toDate: String?, pageIndex: Int,
        pageLimit: Int,
        fiscalToDate: Boolean
    ): Observable<NewCorporateActionEntity> {
        return mRestApi.getHomeNewCorporateActions(
            symbol,
            items,
            fromDate,
            toDate,
            pageIndex,
            pageLimit,
            fiscalToDate
        ).map(mDataMapper::mapNewCorporateAction)
    }

    /**
     * Shares mapNewCorporateAction with getHomeNewCorporateActions but sends no fiscalToDate, so a
     * change to that mapper affects both.
     */
    override fun getNewCorporateActions(
        symbol: String?,
        items: ArrayList<String>?,
        fromDate: String?,
        toDate: String?,
        pageIndex: Int,
        pageLimit: Int,
    ): Observable<NewCorporateActionEntity> {
        return mRestApi.getNewCorporateActions(
            symbol,
            items,
            fromDate,
            toDate,
            pageIndex,
            pageLimit
        ).map(mDataMapper::mapNewCorporateAction)
    }

    override fun getIndicesReturn(indexId: String): Observable<ArrayList<IndexMapper>> {
        return mRestApi.getIndicesReturns(indexId).map(mDataMapper::mapIndicesReturn)
    }

    /**
     * Four String parameters in a row: keep items, dayRange, from, to in the API's order, because
     * a mix-up is not caught at compile time.
     */
    override fun getEconomicCalendarHeadlines(
        items: ArrayList<String>?,
        dayRange: String,
        from: String,
        to: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<CalendarEntity>> {
        return mRestApi.getEconomicHeadlines(
            items,
            dayRange,
            from,
            to,
            pageIndex,
            pageLimit
        ).map(mDataMapper::mapEconomicCalendarHeadlines)
    }

    /**
     * Uses the same mapIndices as getIndices, so both results change together if that mapper
     * changes.
     */
    override fun getGlobalIndices(
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<IndicesEntity>> {
        return mRestApi.getGlobalIndices(pageIndex, pageLimit)
            .map(mDataMapper::mapIndices)
    }

    /**
     * The order here is dayRange, from, to, then tickerId. It must follow getEventHeadLines, since
     * all four are Strings.
     */
    override fun getEventHeadlines(
        dayRange: String,
        from: String,
        to: String,
        tickerId: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<MarketEntity>> {
        return mRestApi.getEventHeadLines(
            dayRange,
            from,
            to,
            tickerId,
            pageIndex,
            pageLimit
        ).map(mDataMapper::mapEventHeadlines)
    }

    /**
     * Elements are typed Any, so callers must check each item's type before use.
     */
    override fun getMarketStocks(
        pageIndex: Int
    ): Observable<ArrayList<Any>> {
        return mRestApi.getMarketSummary(
            pageIndex
        ).map(mDataMapper::mapMarketStocks)
    }

    override fun getMarketCloseSummary(): Observable<MarketCloseEntity> {
        return mRestApi.getMarketCloseSummary().map(mDataMapper::mapMarketCloseEntity)
    }

    override fun getLineChartData(
        days: String,
        tickerId: String,
        tickerType: String
    ): Observable<ArrayList<StockSummaryMapper3>> {
        return mRestApi.getLineChartData(days, tickerId, tickerType).map(
            mDataMapper::mapLineChart)
    }

    override fun getPriceShockers(
        exchangeType: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<PriceShockerEntity>> {
        return mRestApi.getPriceShockers(exchangeType, pageIndex, pageLimit)
            .map(mDataMapper::mapPriceShockers)
    }

    override fun getActiveStocks(
        exchangeType: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<ActiveStocksEntity>> {
        return mRestApi.getActiveStocks(exchangeType, pageIndex, pageLimit)
            .map(mDataMapper::mapActiveStocks)
    }

    /**
     * exchangeType and type are both Strings; passing them in the wrong order compiles without
     * error.
     */
    override fun getIndices(
        exchangeType: String,
        type: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<IndicesEntity>> {
        return mRestApi.getIndices(exchangeType, type, pageIndex, pageLimit)
            .map(mDataMapper::mapIndices)
    }

    override fun getContributors(
        tickerId: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<IndexSummaryDraft>> {
        return mRestApi.getContributors(tickerId, pageIndex, pageLimit).map(
            mDataMapper::mapContributors
        )
    }

    override fun get52WeekHighLow(
        exchangeType: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<HighLow52WeekEntity> {
        return mRestApi.get52WeekHighLow(exchangeType, pageIndex, pageLimit)
            .map(mDataMapper::map52WeekHighLow)
    }

    override fun getTopGainersLoosers(
        exchangeType: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<TopGainerLooserEntity> {
        return mRestApi.getTopGainerLoosers(exchangeType, pageIndex, pageLimit)
            .map(mDataMapper::mapTopGainersLoosersResponse)
    }

    override fun getVolumeShockers(
        exchangeType: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<VolumeShockerEntity>> {
        return mRestApi.getVolumeShockers(exchangeType, pageIndex, pageLimit)
            .map(mDataMapper::mapVolumeShockers)
    }

    override fun getConstituents(
        tickerId: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<IndexItemDraft>> {
        return mRestApi.getConstituents(tickerId, pageIndex, pageLimit).map(
            mDataMapper::mapConstituents
        )
    }

}
