/*
 * Implements StockRepository by passing each method's arguments to one RestApi call and converting
 * the emitted response with a ResponseMapper method through Observable.map. The class holds only
 * the two injected collaborators and keeps no other state, so its methods can be called in any
 * order. Mapping is lazy: it runs only after a subscriber receives a response. Network errors and
 * exceptions thrown inside a mapper reach the subscriber as onError and are not caught here.
 * Paging values and filters are forwarded without validation.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.network.service.RestApi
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
import com.quarilia.data.entity.LineChartEntity
import com.quarilia.data.entity.TopGainerLooserEntity
import com.quarilia.data.entity.VolumeShockerEntity
import com.quarilia.repository.StockRepository
import io.reactivex.Observable

class MarketRepository(
    private val mRestApi: RestApi,
    private val mDataMapper: ResponseMapper
) : StockRepository {
    /**
     * Arguments are positional and fromDate and toDate share a type, so swapping them still
     * compiles; the order must match RestApi. Null symbol, items or dates are forwarded
     * unchanged.
     */
    override fun fetchMarketDraft(
        symbol: String?,
        items: java.util.ArrayList<String>?,
        fromDate: String?,
        toDate: String?, pageIndex: Int,
        pageLimit: Int,
        fiscalToDate: Boolean
    ): Observable<NewCorporateActionEntity> {
        return mRestApi.getCorporateActions(
            symbol,
            items,
            fromDate,
            toDate,
            pageIndex,
            pageLimit,
            fiscalToDate
        ).map(mDataMapper::mapNewCorporateActions)
    }

    /**
     * This uses the same mapper as fetchMarketDraft, so both corporate-action queries emit
     * NewCorporateActionEntity. This variant calls the by-type endpoint and sends no fiscalToDate
     * flag.
     */
    override fun fetchMarketDraftPage(
        symbol: String?,
        items: ArrayList<String>?,
        fromDate: String?,
        toDate: String?,
        pageIndex: Int,
        pageLimit: Int,
    ): Observable<NewCorporateActionEntity> {
        return mRestApi.getCorporateActionsByType(
            symbol,
            items,
            fromDate,
            toDate,
            pageIndex,
            pageLimit
        ).map(mDataMapper::mapNewCorporateActions)
    }

    /**
     * indexId is passed verbatim, and mapIndicesReturn builds the whole result list.
     */
    override fun fetchIndexMapper(indexId: String): Observable<ArrayList<IndexMapper>> {
        return mRestApi.getIndicesReturns(indexId).map(mDataMapper::mapIndicesReturn)
    }

    /**
     * Unlike the corporate-action queries, dayRange, from and to are non-null here. Only items may
     * be null.
     */
    override fun fetchCalendar(
        items: ArrayList<String>?,
        dayRange: String,
        from: String,
        to: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<CalendarEntity>> {
        // Arguments are positional and several share a type, so their order must match
        // getEconomicCalendar exactly.
        return mRestApi.getEconomicCalendar(
            items,
            dayRange,
            from,
            to,
            pageIndex,
            pageLimit
        ).map(mDataMapper::mapEconomicCalendar)
    }

    /**
     * This shares mapGlobalIndices with fetchIndicesByRegion, so both methods emit IndicesEntity
     * lists built by the same mapping.
     */
    override fun fetchIndices(
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<IndicesEntity>> {
        return mRestApi.getIndices(pageIndex, pageLimit)
            .map(mDataMapper::mapGlobalIndices)
    }

    override fun fetchMarketEntities(
        dayRange: String,
        from: String,
        to: String,
        tickerId: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<MarketEntity>> {
        // tickerId is sent fourth, after the date range, not first. Reordering same-typed String
        // arguments would still compile.
        return mRestApi.getEventHeadlines(
            dayRange,
            from,
            to,
            tickerId,
            pageIndex,
            pageLimit
        ).map(mDataMapper::mapEventHeadlines)
    }

    /**
     * Only a page index is sent, with no page limit. The element type is Any, so callers must
     * check what mapMarketStock puts in the list.
     */
    override fun fetchItems(
        pageIndex: Int
    ): Observable<ArrayList<Any>> {
        return mRestApi.getMarketStock(
            pageIndex
        ).map(mDataMapper::mapMarketStock)
    }

    /**
     * This takes no parameters and emits one mapped MarketCloseEntity per response.
     */
    override fun fetchMarketClose(): Observable<MarketCloseEntity> {
        return mRestApi.getMarketClose().map(mDataMapper::mapMarketClose)
    }

    override fun fetchStockSummaries(
        days: String,
        tickerId: String,
        tickerType: String
    ): Observable<ArrayList<LineChartEntity>> {
        // days, tickerId and tickerType are forwarded in that order, and all three are Strings.
        return mRestApi.getLineChart(days, tickerId, tickerType).map(
            mDataMapper::mapLineChartList)
    }

    /**
     * exchangeType is nullable and forwarded unchanged, as in fetchActiveStocks,
     * fetchTopGainersLosers and fetchVolumeShockers. fetchIndicesByRegion and fetchHighLow52Week
     * require it to be non-null.
     */
    override fun fetchPriceShockers(
        exchangeType: String?,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<PriceShockerEntity>> {
        return mRestApi.getPriceShockers(exchangeType, pageIndex, pageLimit)
            .map(mDataMapper::mapPriceShockers)
    }

    override fun fetchActiveStocks(
        exchangeType: String?,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<ActiveStocksEntity>> {
        return mRestApi.getActiveStocks(exchangeType, pageIndex, pageLimit)
            .map(mDataMapper::mapActiveStocks)
    }

    override fun fetchIndicesByRegion(
        exchangeType: String,
        type: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<IndicesEntity>> {
        // exchangeType and type are both Strings and are passed positionally, so swapping them
        // would still compile.
        return mRestApi.getIndicesByRange(exchangeType, type, pageIndex, pageLimit)
            .map(mDataMapper::mapGlobalIndices)
    }

    override fun fetchIndexSummaries(
        tickerId: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<IndexSummaryDraft>> {
        // This takes the same arguments as fetchIndexItems but calls getIndexDetailItems with
        // toContributorsEntityList. Swapping the two endpoints or mappers would still type-check
        // only if the mapper signatures happened to match.
        return mRestApi.getIndexDetailItems(tickerId, pageIndex, pageLimit).map(
            mDataMapper::toContributorsEntityList
        )
    }

    override fun fetchHighLow52Week(
        exchangeType: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<HighLow52WeekEntity> {
        // Paging arguments are forwarded, yet the result is a single HighLow52WeekEntity rather
        // than a list.
        return mRestApi.getHighLow52Week(exchangeType, pageIndex, pageLimit)
            .map(mDataMapper::mapHighLow52Week)
    }

    override fun fetchTopGainersLosers(
        exchangeType: String?,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<TopGainerLooserEntity> {
        // The result is a single TopGainerLooserEntity that mapTopGainersLooser builds from each
        // response.
        return mRestApi.getTopGainersLosers(exchangeType, pageIndex, pageLimit)
            .map(mDataMapper::mapTopGainersLooser)
    }

    override fun fetchVolumeShockers(
        exchangeType: String?,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<VolumeShockerEntity>> {
        return mRestApi.getVolumeShockers(exchangeType, pageIndex, pageLimit)
            .map(mDataMapper::mapVolumeShockers)
    }

    override fun fetchIndexItems(
        tickerId: String,
        pageIndex: Int,
        pageLimit: Int
    ): Observable<ArrayList<IndexItemDraft>> {
        // This calls getIndicesDetails and maps with toConstituentsEntityList into IndexItemDraft
        // items. Keep this pairing distinct from fetchIndexSummaries.
        return mRestApi.getIndicesDetails(tickerId, pageIndex, pageLimit).map(
            mDataMapper::toConstituentsEntityList
        )
    }

}
