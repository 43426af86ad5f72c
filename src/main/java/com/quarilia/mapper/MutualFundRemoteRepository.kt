package com.quarilia.mapper

import com.quarilia.data.cloud.network.service.QuariLiaApi2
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
 * Each method forwards its arguments unchanged to one QuariLiaApi2 call and converts the result
 * with one ResponseMapper method. Nothing here adds null checks, defaults, retries or caching, so
 * null ids, pages or limits reach the API exactly as given.
 */
class MutualFundRemoteRepository constructor(private var mRestApi: QuariLiaApi2, private var mDataMapper: ResponseMapper) :
    MutualFundRepository {

    override fun getMutualFundSearchResults(query: String?): Observable<ArrayList<MutualFundSearchEntity>> {
        return mRestApi.getMutualFundSearchResults(query).map {
            mDataMapper.toMutualFundSearchEntityList(it)
        }
    }

    override fun getMfNavigation(mfNavigationRequest: MFNavigationRequest): Observable<ArrayList<MfNavigationEntity>> {
        return mRestApi.getMFNavigation(mfNavigationRequest).map {
            mDataMapper.toMfNavigationEntityList(it)
        }
    }

    override fun getMfSummary(tickerId: String?): Observable<MutualFundSummaryEntity> {
        return mRestApi.getMFSummary(tickerId).map {
            mDataMapper.toMutualFundSummaryEntity(it)
        }
    }

    override fun getMfFactSheet(id: String?): Observable<MutualFundFactSheetEntity> {
        return mRestApi.getMFFactSheet(id).map {
            mDataMapper.mapFactSheet(it)
        }
    }

    override fun getMfRiskVolatility(id: String?): Observable<MutualFundRiskVoltEntity> {
        return mRestApi.getMFRiskVolatility(id).map {
            mDataMapper.mapMutualFundRiskVol(it)
        }
    }

    override fun getMfReturns(tickerId: String?): Observable<ArrayList<MutualFundReturnsEntity>> {
        return mRestApi.getMFReturns(tickerId).map {
            mDataMapper.mapMutualFundReturns(it)
        }
    }

    override fun getMfTop5Stocks(page: Int?, id: String?): Observable<ArrayList<MutualFundTop5StocksEntity>> {
        return mRestApi.getMFTop5Stocks(page, id).map {
            mDataMapper.mapMutualFundTop5Stocks(it)
        }
    }

    override fun getMfTop5Sectors(id: String?): Observable<ArrayList<MutualFundTopSectorsEntity>> {
        return mRestApi.getMFTop5Sectors(id).map {
            mDataMapper.mapMutualFundTopSectors(it)
        }
    }

    override fun getMfPortfolioAllocation(id: String?): Observable<MutualFundPortfolioAllocationEntity> {
        // The allocation entity is built from the holdings endpoint, so a change to the holdings
        // response affects this method.
        return mRestApi.getMFPortfolioHoldings(id).map {
            mDataMapper.mapMutualFundPortfolioAllocation(it)
        }
    }

    override fun getMfLineChartData(id: String?, type: String?): Observable<ArrayList<MutualFundDetailsMapper>> {
        return mRestApi.getMfLineChartData(id, type).map {
            mDataMapper.mapMfLineChart(it)
        }
    }


    override fun getMfMarketReturns(
        id: String?, page: Int?, limit: Int?, type: String?
    ): Observable<ArrayList<MutualFundMarketEntity>> {
        // This reuses the mapper of getMfMarketByType. Both endpoints must keep a response shape
        // that mapMFMarketByTypeResponse accepts, and a change to that mapper changes both
        // methods.
        return mRestApi.getMFMarketReturns(id, page, limit, type).map {
            mDataMapper.mapMFMarketByTypeResponse(it)
        }
    }

    override fun getMarketFundSubCategories(page: Int?, limit: Int?): Observable<ArrayList<MarketSubCategory>> {
        return mRestApi.getMarketFundSubCategories(page, limit).map {
            mDataMapper.mapMFSubCategoryResponse(it)
        }
    }

    override fun getMfPeersData(id: String?): Observable<MutualFundPeerEntity> {
        return mRestApi.getMFPeersData(id).map {
            mDataMapper.toMfPeersEntity(it)
        }
    }

    override fun addMutualFundAlert(
        id: String?, type: String?, price: Int, emailId: String?, mobileNo: String?
    ): Observable<AddMutualFundAlertEntity> {
        // emailId and mobileNo may both be null, and nothing here requires either one to be
        // present.
        return mRestApi.addMutualFundAlert(id, type, price, emailId, mobileNo).map {
            mDataMapper.mapAddMfAlert(it)
        }
    }

    override fun getMfPassbookList(
        tickerId: Int?, id: String?
    ): Observable<ArrayList<PortfolioItemDraft>> {
        return mRestApi.getMfPassbookLists(tickerId, id).map {
            mDataMapper.mapMfHoldingPassbook(it)
        }
    }

    override fun getMarketChildCategoryReturns(
        id: String?, type: String?, page: Int?, limit: Int?
    ): Observable<ArrayList<MarketCategory>> {
        // The argument order here is id, type, page, limit, while getMfMarketReturns puts type
        // last. Both follow their API method's order. Swapping id and type, or page and limit,
        // would still compile and send the wrong values.
        return mRestApi.getMarketReturns(id, type, page, limit).map {
            mDataMapper.mapMarketChildCategoryAllResponse(it)
        }
    }


    override fun getPaginatedTop5Stocks(page: Int?, limit: Int?, type: String?): Observable<ArrayList<MutualFundTop5StocksEntity>> {
        // This shares mapMFTop5StocksResponse with getMfTop5Stocks, even though this call takes
        // limit and type instead of an id. Both responses must stay mappable by that one method.
        return mRestApi.getPaginatedTop5Stocks(page, limit, type).map {
            mDataMapper.mapMutualFundTop5Stocks(it)
        }
    }

    override fun getPaginatedTop5Sectors(page: Int?, limit: Int?, type: String?): Observable<ArrayList<MutualFundTopSectorsEntity>> {
        // This shares mapMFTop5SectorsResponse with getMfTop5Sectors, so both responses must keep
        // the same shape.
        return mRestApi.getPaginatedTop5Sectors(page, limit, type).map {
            mDataMapper.mapMutualFundTopSectors(it)
        }
    }

    override fun getMfMarketByType(
        id: String?, page: Int?, limit: Int?, type: String?
    ): Observable<ArrayList<MutualFundMarketEntity>> {
        return mRestApi.getMFMarketByType(id, page, limit, type).map {
            mDataMapper.mapMFMarketByTypeResponse(it)
        }
    }

    override fun getFundCategories(page: Int?, limit: Int?): Observable<ArrayList<FundCategory>> {
        return mRestApi.getFundCategory(page, limit).map {
            mDataMapper.mapMFCategoryResponse(it)
        }
    }

    override fun getSipListings(sipBreakdown: Int): Observable<ArrayList<SipListing>> {
        return mRestApi.getSIPListings(sipBreakdown).map {
            mDataMapper.getSIPListings(it)
        }
    }

    /**
     * tickerId is non-null here, unlike most ids in this class.
     */
    override fun getSipDates(tickerId: String): Observable<ArrayList<Int>> {
        return mRestApi.getSipDates(tickerId).map {
            mDataMapper.mapIntegerIds(it)
        }
    }

    override fun getMfRiskCategory(id: String?, type: String?): Observable<MfRiskCategoryEntity> {
        return mRestApi.getMfRiskCategory(id, type).map {
            mDataMapper.mapMfRiskCategory(it)
        }
    }

    override fun cancelAllSip(portfolioId: Int): Observable<CancelOrderEntity> {
        // cancelAllSip, cancelMutualFundSip and cancelSip all map through mapCancelSIP, so their
        // three responses must stay compatible with it.
        return mRestApi.cancelAllSIP(portfolioId).map {
            mDataMapper.mapCancelSIP(it)
        }
    }

    override fun cancelMutualFundSip(id: String): Observable<CancelOrderEntity> {
        return mRestApi.cancelMutualFundSIP(id).map {
            mDataMapper.mapCancelSIP(it)
        }
    }

    override fun cancelSip(portfolioId: Int, reason: String?, itemId: Int): Observable<CancelOrderEntity> {
        return mRestApi.cancelSIP(portfolioId, reason, itemId).map {
            mDataMapper.mapCancelSIP(it)
        }
    }
}
