/*
 * Adapts RestApi network calls to the MutualFundRepository interface. Each override calls one
 * RestApi method with its own arguments and returns that Observable with a ResponseMapper
 * conversion chained through map. The class keeps no state apart from the two objects passed to
 * its constructor, and no method needs another to have run first. The mapper runs on each emitted
 * response, so an exception from a mapper reaches subscribers as onError rather than being thrown
 * by the repository method.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.network.service.RestApi
import com.quarilia.data.cloud.request.mutualFund.MFNavigationRequest
import com.quarilia.mapping.ResponseMapper
import com.quarilia.domain.entity.CancelOrderEntity
import com.quarilia.domain.entity.MfRiskCategoryEntity
import com.quarilia.data.entity.MutualFundDetailsMapper
import com.quarilia.data.entity.PortfolioItemDraft
import com.quarilia.domain.entity.mutualFund.AddMutualFundAlertEntity
import com.quarilia.mutualfunds.entity.MfNavigationEntity
import com.quarilia.mutualfunds.entity.MutualFundFactSheetEntity
import com.quarilia.mutualfunds.entity.MutualFundMarketEntity
import com.quarilia.mutualfunds.entity.MutualFundPeerEntity
import com.quarilia.mutualfunds.entity.MutualFundPortfolioAllocationEntity
import com.quarilia.mutualfunds.entity.MutualFundReturnsEntity
import com.quarilia.mutualfunds.entity.MutualFundRiskVoltEntity
import com.quarilia.mutualfunds.entity.MutualFundSearchEntity
import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity
import com.quarilia.mutualfunds.entity.MutualFundTop5StocksEntity
import com.quarilia.mutualfunds.entity.MutualFundTopSectorsEntity
import com.quarilia.mutualfunds.entity.SipListing
import com.quarilia.marketcategory.FundCategory
import com.quarilia.marketcategory.MarketCategory
import com.quarilia.marketcategory.MarketSubCategory
import com.quarilia.repository.MutualFundRepository
import io.reactivex.Observable

/**
 * Each method forwards its arguments unchanged to one RestApi call and converts the result
 * with one ResponseMapper method. Nothing here adds null checks, defaults, retries or caching, so
 * null ids, pages or limits reach the API exactly as given.
 */
class MutualFundRemoteRepository constructor(private var mRestApi: RestApi, private var mDataMapper: ResponseMapper) :
    MutualFundRepository {

    /**
     * The query is passed on as given, including null or an empty string.
     */
    override fun searchMutualFunds(query: String?): Observable<ArrayList<MutualFundSearchEntity>> {
        return mRestApi.searchMutualFunds(query).map {
            mDataMapper.toMutualFundSearchEntityList(it)
        }
    }

    override fun fetchNavigation(mfNavigationRequest: MFNavigationRequest?): Observable<ArrayList<MfNavigationEntity>> {
        // The !! throws a NullPointerException at once when the request is null, before any
        // Observable exists, so the caller gets a thrown exception rather than an onError signal.
        return mRestApi.getMfNavigation(mfNavigationRequest!!).map {
            mDataMapper.toMfNavigationEntityList(it)
        }
    }

    override fun fetchSummary(tickerId: String?): Observable<MutualFundSummaryEntity> {
        return mRestApi.getMutualFundSummary(tickerId).map {
            mDataMapper.toMutualFundSummaryEntity(it)
        }
    }

    override fun fetchFactSheet(id: String?): Observable<MutualFundFactSheetEntity> {
        return mRestApi.getMutualFundFactSheet(id).map {
            mDataMapper.mapFactSheet(it)
        }
    }

    /**
     * Despite the method name, this calls the risk-volatility endpoint and maps its result to
     * MutualFundRiskVoltEntity.
     */
    override fun fetchPortfolioArena(id: String?): Observable<MutualFundRiskVoltEntity> {
        return mRestApi.getMutualFundRiskVolatility(id).map {
            mDataMapper.mapMutualFundRiskVol(it)
        }
    }

    override fun fetchReturns(tickerId: String?): Observable<ArrayList<MutualFundReturnsEntity>> {
        return mRestApi.getMutualFundReturns(tickerId).map {
            mDataMapper.mapMutualFundReturns(it)
        }
    }

    /**
     * Arguments go in the order page, then id, matching the order of the RestApi call.
     */
    override fun fetchTop5Stocks(page: Int?, id: String?): Observable<ArrayList<MutualFundTop5StocksEntity>> {
        return mRestApi.getMutualFundTopStocks(page, id).map {
            mDataMapper.mapMutualFundTop5Stocks(it)
        }
    }

    override fun fetchTopSectors(id: String?): Observable<ArrayList<MutualFundTopSectorsEntity>> {
        return mRestApi.getMutualFundTopSectors(id).map {
            mDataMapper.mapMutualFundTopSectors(it)
        }
    }

    override fun fetchPortfolioAllocation(id: String?): Observable<MutualFundPortfolioAllocationEntity> {
        return mRestApi.getMutualFundPortfolioAllocation(id).map {
            mDataMapper.mapMutualFundPortfolioAllocation(it)
        }
    }

    /**
     * The details are read from the line-chart endpoint, with type forwarded unchanged alongside
     * id.
     */
    override fun fetchMutualFundDetails(id: String?, type: String?): Observable<ArrayList<MutualFundDetailsMapper>> {
        return mRestApi.getMfLineChart(id, type).map {
            mDataMapper.mapMfLineCharts(it)
        }
    }


    override fun fetchMutualFundMarket(
        id: String?, page: Int?, limit: Int?, type: String?
    ): Observable<ArrayList<MutualFundMarketEntity>> {
        // The order is id, page, limit, type. fetchMarketCategories uses a different order, so
        // check it before copying this call.
        return mRestApi.getMfMarketAll(id, page, limit, type).map {
            mDataMapper.mapMFMarketAll(it)
        }
    }

    override fun fetchMarketSubCategories(page: Int?, limit: Int?): Observable<ArrayList<MarketSubCategory>> {
        return mRestApi.getMarketFundsSubCategories(page, limit).map {
            mDataMapper.mapMarketFundSubCategories(it)
        }
    }

    override fun fetchPeers(id: String?): Observable<MutualFundPeerEntity> {
        return mRestApi.getMfPeers(id).map {
            mDataMapper.toMfPeersEntity(it)
        }
    }

    /**
     * price is a non-null Int, unlike the other arguments here, so callers must supply a value.
     */
    override fun createPortfolioSelection(
        id: String?, type: String?, price: Int, emailId: String?, mobileNo: String?
    ): Observable<AddMutualFundAlertEntity> {
        // This sends the arguments to redeemMutualFund and reads the reply through mapErrorStatus
        // into an AddMutualFundAlertEntity.
        return mRestApi.redeemMutualFund(id, type, price, emailId, mobileNo).map {
            mDataMapper.mapErrorStatus(it)
        }
    }

    /**
     * tickerId is an Int? here, while other methods in this class take tickerId as a String?.
     */
    override fun fetchPortfolioItems(
        tickerId: Int?, id: String?
    ): Observable<ArrayList<PortfolioItemDraft>> {
        return mRestApi.getMfPassbookLists(tickerId, id).map {
            mDataMapper.mapMfPassbooks(it)
        }
    }

    override fun fetchMarketCategories(
        id: String?, type: String?, page: Int?, limit: Int?
    ): Observable<ArrayList<MarketCategory>> {
        // The order here is id, type, page, limit. Swapping type with page or limit would send the
        // wrong values to the API.
        return mRestApi.getMarketCategories(id, type, page, limit).map {
            mDataMapper.mapMarketCategoryAll(it)
        }
    }


    override fun fetchTop5StocksByCategory(page: Int?, limit: Int?, type: String?): Observable<ArrayList<MutualFundTop5StocksEntity>> {
        return mRestApi.getMutualFundTopStocksByCategory(page, limit, type).map {
            // This reuses mapMutualFundTop5Stocks from fetchTop5Stocks, so both endpoints must
            // return a shape that mapper accepts.
            mDataMapper.mapMutualFundTop5Stocks(it)
        }
    }

    override fun fetchTopSectorsByCategory(page: Int?, limit: Int?, type: String?): Observable<ArrayList<MutualFundTopSectorsEntity>> {
        return mRestApi.getMutualFundTopSectorsByCategory(page, limit, type).map {
            // This shares mapMutualFundTopSectors with fetchTopSectors, so a change to that mapper
            // affects both the per-fund and the per-category results.
            mDataMapper.mapMutualFundTopSectors(it)
        }
    }

    override fun fetchMutualFundMarketByRegion(
        id: String?, page: Int?, limit: Int?, type: String?
    ): Observable<ArrayList<MutualFundMarketEntity>> {
        // This calls a different endpoint, getMfMarketList, from fetchMutualFundMarket, but
        // converts the result with the same mapMFMarketAll.
        return mRestApi.getMfMarketList(id, page, limit, type).map {
            mDataMapper.mapMFMarketAll(it)
        }
    }

    override fun fetchFundCategories(page: Int?, limit: Int?): Observable<ArrayList<FundCategory>> {
        return mRestApi.getFundCategories(page, limit).map {
            mDataMapper.mapFundCategories(it)
        }
    }

    /**
     * sipBreakdown is non-null and goes to the API without a range check.
     */
    override fun fetchSipListings(sipBreakdown: Int): Observable<ArrayList<SipListing>> {
        return mRestApi.getSipListings(sipBreakdown).map {
            mDataMapper.mapSipListings(it)
        }
    }

    override fun fetchIds(tickerId: String?): Observable<ArrayList<Int>> {
        // The !! makes a null tickerId throw a NullPointerException at once, before any request is
        // built.
        return mRestApi.getItemIds(tickerId!!).map {
            mDataMapper.mapIntegerIds(it)
        }
    }

    override fun fetchSearchQuery(id: String?, type: String?): Observable<MfRiskCategoryEntity> {
        // Despite the method name, this calls the risk-category endpoint with id and type and
        // returns an MfRiskCategoryEntity.
        return mRestApi.getMfRiskCategory(id, type).map {
            mDataMapper.mapMfRiskCategory(it)
        }
    }

    override fun fetchPortfolioNameById(portfolioId: Int): Observable<CancelOrderEntity> {
        // This sends portfolioId to cancelOrderById. The three methods that follow all share
        // mapCancelOrder, so they produce the same entity type.
        return mRestApi.cancelOrderById(portfolioId).map {
            mDataMapper.mapCancelOrder(it)
        }
    }

    override fun fetchPortfolioName(id: String?): Observable<CancelOrderEntity> {
        // The !! throws at once when id is null, before cancelOrder is called.
        return mRestApi.cancelOrder(id!!).map {
            mDataMapper.mapCancelOrder(it)
        }
    }

    override fun fetchPortfolioNameFor(portfolioId: Int, reason: String?, itemId: Int): Observable<CancelOrderEntity> {
        // portfolioId, reason and itemId keep this order. Only reason may be null, and it is
        // forwarded as given.
        return mRestApi.cancelOrderWithReason(portfolioId, reason, itemId).map {
            mDataMapper.mapCancelOrder(it)
        }
    }
}
