/*
 * Lists the portfolio creation, ordering, holdings, metrics, leader board, genie points, search
 * and upload calls that repository code can make. Each returns an RxJava Observable of one entity
 * or an ArrayList of them. Some calls take a single request object, such as a LeaderBoardRequest
 * or BuyInLiveRequest, and others take long positional lists. The interface has no state and sets
 * no call order, leaving execution and errors to its implementation.
 */
package com.quarilia.repository

import com.quarilia.data.cloud.request.BuyInLiveRequest
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.data.cloud.request.PortFolioPrivateAllRequest
import com.quarilia.data.cloud.request.PortfolioLineRequest
import com.quarilia.data.cloud.request.PortfolioOrderRequest
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.data.entity.AddCashEntity
import com.quarilia.data.entity.AllocationEntity
import com.quarilia.data.entity.CollectionModel
import com.quarilia.data.entity.CreatePortfolioDraft
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.CreatePortfolioList
import com.quarilia.domain.model.EventDataEntity
import com.quarilia.data.entity.GamePortfolioListEntity
import com.quarilia.data.entity.GeniePointsInfoEntity
import com.quarilia.data.entity.GeniePointsModel
import com.quarilia.data.entity.GenieCollectionEntity
import com.quarilia.data.entity.ImportPortfolioEntity
import com.quarilia.data.entity.MultiFlowEntity
import com.quarilia.data.entity.PortfolioCalculationEntity
import com.quarilia.data.entity.PortfolioEntity
import com.quarilia.data.entity.PortfolioEntry
import com.quarilia.data.entity.PortfolioHoldingMapper
import com.quarilia.data.entity.PortfolioItemEntity
import com.quarilia.data.entity.PortfolioMapper
import com.quarilia.data.entity.PortfolioMetricsEntity
import com.quarilia.data.entity.PortfolioNameEntity
import com.quarilia.data.entity.PortfolioNameInput
import com.quarilia.domain.model.PortfolioSearchEntity
import com.quarilia.data.entity.PortfolioSummaryDraft
import com.quarilia.data.entity.PortfolioSummaryMapper
import com.quarilia.data.entity.PortfolioTopGainersLoosersEntity
import com.quarilia.data.entity.PriceTick
import com.quarilia.data.entity.PrimaryPortfolioModel
import com.quarilia.data.entity.SummaryValuesEntity
import com.quarilia.data.entity.TextFilterMapper
import com.quarilia.domain.model.UploadResultEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.data.entity.PortfolioHoldingEntity
import com.quarilia.data.portfolio.PortfolioNameRequest
import com.quarilia.data.portfolio.PortfolioUpdateEntity
import com.quarilia.presentation.view.base.NotifyEvent

import io.reactivex.Observable

import java.util.ArrayList

// Portfolio, leader board and genie points calls.
interface PortfolioApi {

    fun createGeniePortfolio(request: GeniePortfolioRequest): Observable<CreatePortfolioDraft>

    fun getPortfolioNameInput(
        portfolioId: Int
    ): Observable<PortfolioNameInput>

    fun getGenieCollections(
    ): Observable<ArrayList<GenieCollectionEntity>>

    /**
     * getGenieCollections and getGeniePoints take no input, while getGeniePointsPage emits the
     * same GeniePointsModel list for a given portfolioId and page.
     */
    fun getGeniePoints(
    ): Observable<ArrayList<GeniePointsModel>>


    fun getLeaderBoard(
        request: LeaderBoardRequest,
    ): Observable<ArrayList<PortfolioSummaryDraft>>

    fun getGeniePointsPage(
        portfolioId: Int,
        page: Int,
    ): Observable<ArrayList<GeniePointsModel>>

    fun getGeniePointsEntity(
        id: Int,
    ): Observable<GeniePointsInfoEntity>

    fun getCollection(
        portfolioId: Int,
    ): Observable<CollectionModel>


    fun importPortfolio(
        userId: String,
    ): Observable<ImportPortfolioEntity>

    fun getPortfolioUpdates(
        userId: Int,
    ): Observable<ArrayList<PortfolioUpdateEntity>>

    /**
     * Every parameter is nullable, authorization included, so the signature lets all four be null
     * at once.
     */
    fun getAllocations(
        contentType: String?,
        page: Int?,
        authorization: String?,
        pageSize: Int?,
    ): Observable<ArrayList<AllocationEntity>>

    fun getPortfolioLines(request: PortfolioLineRequest): Observable<ArrayList<PortfolioEntity>>

    fun getOrderList(
        portfolioId: Int,
        page: Int,
        pageSize: Int,
    ): Observable<OrderListEntity>

    fun getGamePortfolios(
        userId: Int?,
        page: Int?,
        pageSize: Int?,
    ): Observable<ArrayList<GamePortfolioListEntity>>

    /**
     * page is the only non-null parameter; contentType, id, useremail, accepts and authorization
     * may each be null.
     */
    fun savePortfolioName(
        contentType: String?,
        id: Int?,
        page: Int,
        useremail: String?,
        accepts: String?,
        authorization: String?,
    ): Observable<PortfolioNameRequest>

    fun getAddCash(
        portfolioId: Int,
        page: Int,
    ): Observable<AddCashEntity>

    /**
     * portfolioId is a String here, while most other portfolio calls take it as an Int.
     */
    fun getPortfolioItem(portfolioId: String): Observable<PortfolioItemEntity>

    /**
     * followPortfolio, updatePortfolioPrivacy and updatePortfolioIds all emit PortfolioNameInput,
     * as getPortfolioNameInput does.
     */
    fun followPortfolio(
        request: FollowPortfolioRequest,
    ): Observable<PortfolioNameInput>

    fun updatePortfolioPrivacy(
        portfolioRequest: PortFolioPrivateAllRequest,
    ): Observable<PortfolioNameInput>

    fun buyInLive(
        portfolioRequest: BuyInLiveRequest,
    ): Observable<MultiFlowEntity>

    fun getTopGainersLosers(portfolioId: Int): Observable<PortfolioTopGainersLoosersEntity>

    /**
     * id is a Long, and Kotlin does not widen an Int to Long implicitly, so a caller holding an
     * Int must call toLong() first; 42 becomes 42L.
     */
    fun getPortfolio(
        id: Long,
    ): Observable<PortfolioMapper>

    fun getPortfolioHoldingMappers(
        id: Int,
    ): Observable<ArrayList<PortfolioHoldingMapper>>

    fun getPortfolioHoldings(
        portfolioId: Int,
    ): Observable<ArrayList<PortfolioHoldingEntity>>

    fun calculatePortfolio(
        id: Int,
    ): Observable<PortfolioCalculationEntity>


    /**
     * Five of the seven parameters are Strings (search, sortBy, sortOrder, type, status), with the
     * Ints page and pageSize separated by them, so positional calls must track each slot.
     */
    fun filterByText(
     search: String,
     page: Int,
     sortBy: String,
     sortOrder: String,
     pageSize: Int,
     type: String,
     status: String,
    ): Observable<TextFilterMapper>

    fun getPriceTicks(
        id: Int,
        page: Int,
    ): Observable<ArrayList<PriceTick>>

    fun getPortfolioMetrics(
        id: Int,
    ): Observable<PortfolioMetricsEntity>

    fun getOrders(
        id: Int,
    ): Observable<OrderListEntity>


    /**
     * mutualFunds and stocks are read-only Lists, so nothing can be added to them through this
     * type. Both are required, so an order without funds still passes a list, empty if need be.
     */
    fun placeOrder(
        mutualFunds: List<PortfolioOrderRequest.MutualFund>,
        portfolioId: Int,
        stocks: List<PortfolioOrderRequest.Stock>
    ): Observable<CreatePortfolioEntity>

    /**
     * public is a Kotlin modifier keyword that still works as a parameter name; startDate and
     * userId are Longs here, whereas createPortfolio takes startDate as a String.
     */
    fun savePortfolio(
        name: String,
        public: Boolean,
        primary: Boolean,
        mutualFunds: List<CreatePortfolioRequest.MutualFund>,
        currency: String,
        type: String,
        holdingCount: Int,
        stocks: List<CreatePortfolioRequest.Stock>,
        startDate: Long,
        userId: Long
    ): Observable<PortfolioNameEntity>

    fun getPrimaryPortfolio(
        userId: Int,
        ownerId: Int,
    ): Observable<PrimaryPortfolioModel>

    fun getSummaryValues(portfolioId: Int): Observable<SummaryValuesEntity>


    /**
     * sessionId is the only String, after three Ints (ownerId, type and size) that can be swapped
     * without a compile error.
     */
    fun getPortfolioSummaries(
        ownerId: Int,
        type: Int,
        size: Int,
        sessionId: String
    ): Observable<ArrayList<PortfolioSummaryMapper>>

      fun getPortfolioEntry(portfolioId: Int): Observable<PortfolioEntry>

    /**
     * mutualFunds and stocks are nullable ArrayLists here, unlike the non-null Lists of
     * savePortfolio, and isCustom is an Int rather than a Boolean.
     */
    fun createPortfolio(
        name: String,
        isPublic: Boolean,
        mutualFunds: ArrayList<CreatePortfolioRequest.MutualFund>?,
        baseCurrency: String,
        isCustom: Int,
        startDate: String,
        stocks: ArrayList<CreatePortfolioRequest.Stock>?,
        maxAssets: Int,
        holdingCount: Int,
    ): Observable<CreatePortfolioEntity>


    fun getCreatePortfolioList(query: String): Observable<CreatePortfolioList>

    fun updatePortfolioIds(id: ArrayList<Int>): Observable<PortfolioNameInput>

    /**
     * Class is invariant in Kotlin, so this accepts NotifyEvent::class.java but not the Class
     * object of a NotifyEvent subclass.
     */
    fun getEventData(type: Class<NotifyEvent>): Observable<EventDataEntity>

    /**
     * Takes one prebuilt OkHttp multipart part, the same type GenieApi.getProfile accepts, so the
     * caller assembles its headers and body first.
     */
    fun uploadFile(part: okhttp3.MultipartBody.Part): Observable<UploadResultEntity>

    /**
     * query is the only String; page, pageSize and type are Ints in a row.
     */
    fun searchPortfolios(
        query: String,
        page: Int,
        pageSize: Int,
        type: Int
    ): Observable<ArrayList<PortfolioSearchEntity>>

}
