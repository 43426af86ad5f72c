/*
 * Declares the mutual-fund, category and portfolio read calls, each returning an RxJava Observable
 * of one entity or an ArrayList of entities. Most arguments are nullable, so callers may pass null
 * for ids, queries or paging values; how null is handled is decided by the implementation. Several
 * methods share result types, which lets one list or detail screen consume more than one of them.
 * The interface holds no state and imposes no order of calls.
 */
package com.quarilia.repository

import com.quarilia.data.cloud.request.mutualFund.MFNavigationRequest
import com.quarilia.data.entity.PortfolioItemDraft
import com.quarilia.data.entity.MutualFundDetailsMapper
import com.quarilia.data.entity.PortfolioNameBuilder
import com.quarilia.data.entity.SearchQueryMapper
import com.quarilia.marketcategory.FundCategory
import com.quarilia.marketcategory.MarketCategory
import com.quarilia.marketcategory.MarketSubCategory
import com.quarilia.domain.entity.mutualfund.FundPortfolioEntity
import com.quarilia.mutualfunds.entity.MfNavigationEntity
import com.quarilia.mutualfunds.entity.MutualFundFactSheetEntity
import com.quarilia.mutualfunds.entity.MutualFundMarketEntity
import com.quarilia.mutualfunds.entity.MutualFundPeerEntity
import com.quarilia.mutualfunds.entity.MutualFundPortfolioAllocationEntity
import com.quarilia.mutualfunds.entity.MutualFundReturnsEntity
import com.quarilia.mutualfunds.entity.MutualFundSearchEntity
import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity
import com.quarilia.mutualfunds.entity.MutualFundTop5StocksEntity
import com.quarilia.mutualfunds.entity.MutualFundTopSectorsEntity
import com.quarilia.mutualfunds.entity.PortfolioSelection
import com.quarilia.mutualfunds.entity.SipListing
import io.reactivex.Observable

interface MutualFundRepository {
    /**
     * Takes a nullable String id, while fetchPortfolioNameById needs a non-null Int. Both return
     * PortfolioNameBuilder, as does fetchPortfolioNameFor.
     */
    fun fetchPortfolioName(id: String?): Observable<PortfolioNameBuilder>
    fun fetchPortfolioArena(id: String?): Observable<FundPortfolioEntity>
    /**
     * id is a nullable Int here, unlike the String ids most other methods in this interface take.
     */
    fun fetchPortfolioItems(id: Int?, query: String?): Observable<ArrayList<PortfolioItemDraft>>
    fun fetchIds(id: String?): Observable<ArrayList<Int>>
    fun fetchPortfolioNameById(id: Int): Observable<PortfolioNameBuilder>
    fun fetchSearchQuery(query: String?, id: String?): Observable<SearchQueryMapper>

    /**
     * portfolioId is a required Int, one of the few arguments in this interface that cannot be
     * null.
     */
    fun fetchSipListings(portfolioId: Int): Observable<ArrayList<SipListing>>
    /**
     * Has the same signature and result as fetchMutualFundMarket; nothing in the interface
     * distinguishes the two.
     */
    fun fetchMutualFundMarketByRegion(query: String?, page: Int?, pageSize: Int?, region: String?): Observable<ArrayList<MutualFundMarketEntity>>
    fun fetchPeers(id: String?): Observable<MutualFundPeerEntity>
    fun fetchFundCategories(page: Int?, pageSize: Int?): Observable<ArrayList<FundCategory>>
    fun fetchMutualFundDetails(id: String?, query: String?): Observable<ArrayList<MutualFundDetailsMapper>>
    /**
     * id and page are required Ints while query may be null. This is the third way to obtain a
     * PortfolioNameBuilder.
     */
    fun fetchPortfolioNameFor(id: Int, query: String?, page: Int): Observable<PortfolioNameBuilder>
    fun fetchReturns(id: String?): Observable<ArrayList<MutualFundReturnsEntity>>
    /**
     * page is the only required argument, and the four strings around it are nullable.
     */
    fun createPortfolioSelection(
        query: String?,
        id: String?,
        page: Int,
        category: String?,
        region: String?
    ): Observable<PortfolioSelection>
    fun searchMutualFunds(symbol: String?): Observable<ArrayList<MutualFundSearchEntity>>
    fun fetchFactSheet(query: String?): Observable<MutualFundFactSheetEntity>
    fun fetchSummary(id: String?): Observable<MutualFundSummaryEntity>
    fun fetchMarketSubCategories(page: Int?, pageSize: Int?): Observable<ArrayList<MarketSubCategory>>
    /**
     * Takes page and region but no pageSize, whereas fetchTop5StocksByCategory takes page,
     * pageSize and category. Both return the same element type.
     */
    fun fetchTop5Stocks(page: Int?, region: String?): Observable<ArrayList<MutualFundTop5StocksEntity>>
    fun fetchMarketCategories(category: String?, section: String?, page: Int?, pageSize: Int?): Observable<ArrayList<MarketCategory>>
    fun fetchMutualFundMarket(query: String?, page: Int?, pageSize: Int?, region: String?): Observable<ArrayList<MutualFundMarketEntity>>
    /**
     * The whole query is one nullable MFNavigationRequest object rather than separate arguments.
     */
    fun fetchNavigation(request: MFNavigationRequest?): Observable<ArrayList<MfNavigationEntity>>
    fun fetchTopSectors(id: String?): Observable<ArrayList<MutualFundTopSectorsEntity>>
    fun fetchPortfolioAllocation(id: String?): Observable<MutualFundPortfolioAllocationEntity>
    fun fetchTop5StocksByCategory(page: Int?, pageSize: Int?, category: String?): Observable<ArrayList<MutualFundTop5StocksEntity>>
    /**
     * Paged by page and pageSize and keyed by category instead of the id used by fetchTopSectors.
     * It returns the same element type.
     */
    fun fetchTopSectorsByCategory(page: Int?, pageSize: Int?, category: String?): Observable<ArrayList<MutualFundTopSectorsEntity>>
}
