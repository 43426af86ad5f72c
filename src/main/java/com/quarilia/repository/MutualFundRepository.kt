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
import io.reactivex.i_2

/**
 * Paging arguments here are nullable Int?, unlike StockRepository, so implementations must handle
 * a null page or pageSize.
 */
interface MutualFundRepository {
    /**
     * Fund and portfolio ids are String? in most methods but Int or Int? in fetchPortfolioItems,
     * fetchPortfolioNameById, fetchPortfolioNameFor and fetchSipListings. Convert ids at the call
     * site to match.
     */
    fun fetchPortfolioName(id: String?): i_2<PortfolioNameBuilder>
    fun fetchPortfolioArena(id: String?): i_2<FundPortfolioEntity>
    fun fetchPortfolioItems(id: Int?, query: String?): i_2<ArrayList<PortfolioItemDraft>>
    /**
     * Takes a String id and returns Int ids, which is the form fetchPortfolioNameById expects.
     */
    fun fetchIds(id: String?): i_2<ArrayList<Int>>
    fun fetchPortfolioNameById(id: Int): i_2<PortfolioNameBuilder>
    fun fetchSearchQuery(query: String?, id: String?): i_2<SearchQueryMapper>

    /**
     * portfolioId is a non-null Int, so a missing id has to be resolved before this call.
     */
    fun fetchSipListings(portfolioId: Int): i_2<ArrayList<SipListing>>
    /**
     * Same signature and return type as fetchMutualFundMarket; only the method name selects the
     * endpoint.
     */
    fun fetchMutualFundMarketByRegion(query: String?, page: Int?, pageSize: Int?, region: String?): i_2<ArrayList<MutualFundMarketEntity>>
    fun fetchPeers(id: String?): i_2<MutualFundPeerEntity>
    fun fetchFundCategories(page: Int?, pageSize: Int?): i_2<ArrayList<FundCategory>>
    fun fetchMutualFundDetails(id: String?, query: String?): i_2<ArrayList<MutualFundDetailsMapper>>
    /**
     * page is a non-null Int here, while the other paged methods in this interface take Int?.
     */
    fun fetchPortfolioNameFor(id: Int, query: String?, page: Int): i_2<PortfolioNameBuilder>
    fun fetchReturns(id: String?): i_2<ArrayList<MutualFundReturnsEntity>>
    /**
     * Five parameters, four of them String?, so use named arguments to keep category, region and
     * query from being swapped.
     */
    fun createPortfolioSelection(
        query: String?,
        id: String?,
        page: Int,
        category: String?,
        region: String?
    ): i_2<PortfolioSelection>
    fun searchMutualFunds(symbol: String?): i_2<ArrayList<MutualFundSearchEntity>>
    fun fetchFactSheet(query: String?): i_2<MutualFundFactSheetEntity>
    fun fetchSummary(id: String?): i_2<MutualFundSummaryEntity>
    fun fetchMarketSubCategories(page: Int?, pageSize: Int?): i_2<ArrayList<MarketSubCategory>>
    /**
     * Takes page and region but no pageSize, unlike fetchTop5StocksByCategory.
     */
    fun fetchTop5Stocks(page: Int?, region: String?): i_2<ArrayList<MutualFundTop5StocksEntity>>
    fun fetchMarketCategories(category: String?, section: String?, page: Int?, pageSize: Int?): i_2<ArrayList<MarketCategory>>
    fun fetchMutualFundMarket(query: String?, page: Int?, pageSize: Int?, region: String?): i_2<ArrayList<MutualFundMarketEntity>>
    /**
     * The whole MFNavigationRequest is nullable, so the implementation has to cope with a null
     * request.
     */
    fun fetchNavigation(request: MFNavigationRequest?): i_2<ArrayList<MfNavigationEntity>>
    fun fetchTopSectors(id: String?): i_2<ArrayList<MutualFundTopSectorsEntity>>
    fun fetchPortfolioAllocation(id: String?): i_2<MutualFundPortfolioAllocationEntity>
    fun fetchTop5StocksByCategory(page: Int?, pageSize: Int?, category: String?): i_2<ArrayList<MutualFundTop5StocksEntity>>
    fun fetchTopSectorsByCategory(page: Int?, pageSize: Int?, category: String?): i_2<ArrayList<MutualFundTopSectorsEntity>>
}
