/*
 * Declares stock-market read calls that return RxJava Observables. Wherever page and pageSize
 * appear they are non-null Ints, while query, symbols, category and region are required in some
 * methods and nullable in others. Results are mostly ArrayLists, with a few single entities noted
 * below.
 */
package com.quarilia.repository

import com.quarilia.data.entity.ActiveStocksEntity
import com.quarilia.data.entity.CalendarEntity
import com.quarilia.data.entity.HighLow52WeekEntity
import com.quarilia.data.entity.IndexItemDraft
import com.quarilia.data.entity.IndexMapper
import com.quarilia.data.entity.IndexSummaryDraft
import com.quarilia.data.entity.IndicesEntity
import com.quarilia.data.entity.MarketCloseEntity
import com.quarilia.data.entity.MarketDraft
import com.quarilia.data.entity.MarketEntity
import com.quarilia.data.entity.PriceShockerEntity
import com.quarilia.data.entity.LineChartEntity
import com.quarilia.data.entity.TopGainerLooserEntity
import com.quarilia.data.entity.VolumeShockerEntity
import io.reactivex.Observable

interface StockRepository {
    fun fetchActiveStocks(query: String?, page: Int, pageSize: Int): Observable<ArrayList<ActiveStocksEntity>>

    /**
     * symbols is a nullable ArrayList, while category, region and section are all required.
     */
    fun fetchCalendar(symbols: ArrayList<String>?, category: String, region: String, section: String, page: Int, pageSize: Int): Observable<ArrayList<CalendarEntity>>

    /**
     * Returns one HighLow52WeekEntity rather than a list, although it takes paging arguments.
     */
    fun fetchHighLow52Week(query: String, page: Int, pageSize: Int): Observable<HighLow52WeekEntity>

    fun fetchIndexItems(query: String, page: Int, pageSize: Int): Observable<ArrayList<IndexItemDraft>>

    /**
     * Takes only a required query and has no paging arguments.
     */
    fun fetchIndexMapper(query: String): Observable<ArrayList<IndexMapper>>

    fun fetchIndexSummaries(query: String, page: Int, pageSize: Int): Observable<ArrayList<IndexSummaryDraft>>

    fun fetchIndices(page: Int, pageSize: Int): Observable<ArrayList<IndicesEntity>>

    fun fetchIndicesByRegion(region: String, query: String, page: Int, pageSize: Int): Observable<ArrayList<IndicesEntity>>

    /**
     * Returns an ArrayList of Any, so each element's type must be checked before use.
     */
    fun fetchItems(id: Int): Observable<ArrayList<Any>>

    /**
     * Differs from fetchMarketDraftPage only by the trailing required refresh flag; both return
     * MarketDraft.
     */
    fun fetchMarketDraft(query: String?, symbols: ArrayList<String>?, category: String?, region: String?, page: Int, pageSize: Int, refresh: Boolean): Observable<MarketDraft>

    fun fetchMarketDraftPage(query: String?, symbols: ArrayList<String>?, category: String?, region: String?, page: Int, pageSize: Int): Observable<MarketDraft>

    fun fetchMarketEntities(query: String, category: String, region: String, section: String, page: Int, pageSize: Int): Observable<ArrayList<MarketEntity>>

    fun fetchMarketClose(): Observable<MarketCloseEntity>

    fun fetchPriceShockers(query: String?, page: Int, pageSize: Int): Observable<ArrayList<PriceShockerEntity>>

    /**
     * Takes three required strings and no paging arguments.
     */
    fun fetchStockSummaries(category: String, region: String, section: String): Observable<ArrayList<LineChartEntity>>

    /**
     * Returns a single TopGainerLooserEntity, though it takes the same query and paging arguments
     * as fetchPriceShockers and fetchVolumeShockers, which return lists.
     */
    fun fetchTopGainersLosers(query: String?, page: Int, pageSize: Int): Observable<TopGainerLooserEntity>

    fun fetchVolumeShockers(query: String?, page: Int, pageSize: Int): Observable<ArrayList<VolumeShockerEntity>>
}
