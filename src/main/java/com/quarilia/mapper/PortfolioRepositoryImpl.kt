/*
 * Gives portfolio, order, alert, Genie points and collection operations to callers through the
 * PortfolioApi interface, with each method except one calling a single RestApi endpoint and
 * passing every emitted response through one ResponseMapper function. Data moves one way:
 * arguments go unchanged to the endpoint, and the mapper turns each raw response into the entity
 * type the caller receives. getEventData is the exception; it reads from the EventBus instead of
 * the network. No method subscribes or picks threads, so when and where the work runs is set by
 * the caller's subscription. Several mapper functions are shared by more than one method, so
 * changing one changes the result of each method that uses it.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.network.service.RestApi
import com.quarilia.data.cloud.request.BuyInLiveRequest
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.data.cloud.request.PortFolioPrivateAllRequest
import com.quarilia.data.cloud.request.PortfolioLineRequest
import com.quarilia.data.cloud.request.PortfolioOrderRequest
import com.quarilia.data.cloud.request.geniepoints.GeniePointsHistoryRequest
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.mapping.ResponseMapper
import com.quarilia.data.entity.AddCashInHandEntity
import com.quarilia.data.entity.AllocationEntity
import com.quarilia.domain.entity.BuyInLiveEntity
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.domain.entity.DeletePortfolioEntity
import com.quarilia.domain.entity.DownloadFileEntity
import com.quarilia.data.entity.GamePortfolioListEntity
import com.quarilia.domain.entity.GenieCollectionDetailEntity
import com.quarilia.data.entity.GenieCollectionEntity
import com.quarilia.data.entity.GeniePointsEntity
import com.quarilia.data.entity.GeniePointsModel
import com.quarilia.domain.entity.GeniePortfolioBuyEntity
import com.quarilia.domain.entity.GetGeniePointsInfoEntity
import com.quarilia.domain.entity.GetPortfolioEntity
import com.quarilia.domain.entity.GetSearchSuggestionEntity
import com.quarilia.domain.entity.MarketPsychSentimentEntity
import com.quarilia.domain.entity.PortFolioMfEventEntity
import com.quarilia.data.entity.PortfolioCalculationEntity
import com.quarilia.data.entity.PortfolioEntity
import com.quarilia.data.entity.PortfolioHoldingEntity
import com.quarilia.data.entity.PortfolioHoldingMapper
import com.quarilia.domain.entity.PortfolioMutualFundPerformanceEntity
import com.quarilia.domain.entity.PortfolioStockPerformanceEntity
import com.quarilia.data.entity.PortfolioSummaryDraft
import com.quarilia.domain.entity.PortfolioSummaryEntity
import com.quarilia.data.entity.PortfolioSummaryMapper
import com.quarilia.data.entity.PortfolioTopGainersLoosersEntity
import com.quarilia.data.entity.PriceTick
import com.quarilia.domain.entity.RecommendationEntity
import com.quarilia.domain.entity.SquareOffEntity
import com.quarilia.domain.entity.UpdatePortfolioEntity
import com.quarilia.data.entity.UpdatePrimaryPortfolioEntity
import com.quarilia.domain.entity.UploadCsvEntity
import com.quarilia.domain.entity.portfolio.AddPortfolioAlertEntity
import com.quarilia.data.portfolio.PortfolioUpdateEntity
import com.quarilia.repository.PortfolioApi
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyEvent
import io.reactivex.Observable

/**
 * Holds no mutable state beyond the two injected collaborators, so one instance can serve any
 * number of calls, each building its own Observable chain.
 */
class PortfolioRepositoryImpl(
    private val mRestApi: RestApi,
    private val mDataMapper: ResponseMapper
) : PortfolioApi {
    /**
     * The list of ids goes to removeByIds as one call. mapErrorToQuariLiaError also maps the
     * results of followPortfolio, updatePortfolioPrivacy and getPortfolioNameInput, all typed
     * DeletePortfolioEntity.
     */
    override fun updatePortfolioIds(portfolioId:ArrayList<Int>): Observable<DeletePortfolioEntity> {
        return mRestApi.removeByIds(portfolioId)
            .map(mDataMapper::mapErrorToQuariLiaError)
    }

    /**
     * The seven arguments go to submitRequest by position in the same order. exchangeCode, price,
     * product, stockName and tickerId are all String, so a swap among them would still compile and
     * would send wrong values.
     */
    override fun filterByText( exchangeCode:String,quantity:Int,price:String,product:String,lotSize:Int,stockName:String,tickerId:String): Observable<SquareOffEntity> {
        return mRestApi.submitRequest( exchangeCode,quantity,price,product,lotSize,stockName,tickerId)
            .map(mDataMapper::mapSquareOff)
    }

    /**
     * Both ints go to updatePrimaryPortfolio unchanged. No check is made on primary here, so any
     * int value reaches the endpoint.
     */
    override fun getPrimaryPortfolio(portfolioId: Int, primary: Int): Observable<UpdatePrimaryPortfolioEntity> {
        return mRestApi.updatePrimaryPortfolio(portfolioId, primary)
            .map(mDataMapper::mapUpdatePrimaryPortfolio)
    }

    override fun followPortfolio(followPortfolioRequest: FollowPortfolioRequest): Observable<DeletePortfolioEntity> {
        return mRestApi.followPortfolio(followPortfolioRequest)
            .map(mDataMapper::mapErrorToQuariLiaError)
    }

    override fun getGeniePoints(): Observable<ArrayList<GeniePointsModel>> {
        return mRestApi.getGeniePointsFaqs()
            .map(mDataMapper::mapGeniePointsFaqs)
    }

    /**
     * mutualFunds and stocks may be null and are passed on as they are, with no empty-list default
     * applied here. mapCreatePortfolio is shared with placeOrder.
     */
    override fun createPortfolio(
        cashInHand: String,
        isPublic: Boolean,
        mutualFunds: ArrayList<CreatePortfolioRequest.MutualFund>?,
        portfolioName: String,
        userId: Int,
        portfolioTypeEnum: String,
        stocks: ArrayList<CreatePortfolioRequest.Stock>?,
        gameMode: Int,
        rankOutOf: Int
    ): Observable<CreatePortfolioEntity> {
        // Arguments go by position. cashInHand, portfolioName and portfolioTypeEnum are Strings,
        // and userId, gameMode and rankOutOf are Ints, so reordering inside either group compiles
        // silently. For example, swapping userId and gameMode would still type-check.
        return mRestApi.createPortfolio(
                cashInHand,
                isPublic,
                mutualFunds,
                portfolioName,
                userId,
                portfolioTypeEnum,
                stocks,
                gameMode,
                rankOutOf
            )
            .map(mDataMapper::mapCreatePortfolio)
    }

    override fun getPortfolioItem(tickerId: String): Observable<MarketPsychSentimentEntity> {
        return mRestApi.getMarketPsychSentiment(tickerId)
            .map(mDataMapper::mapMarketPsychSentiment)
    }

    override fun buyInLive(buyInLiveRequest: BuyInLiveRequest): Observable<BuyInLiveEntity> {
        return mRestApi.buyInLive(buyInLiveRequest)
            .map(mDataMapper::mapBuyInLive)
    }
    /**
     * Calls the stock holdings endpoint. Mutual fund holdings come through
     * getPortfolioHoldingMappers instead, which uses a different endpoint and mapper.
     */
    override fun getPortfolioHoldings(portfolioId: Int): Observable<ArrayList<PortfolioHoldingEntity>> {
        return mRestApi.getStockPortfolioHoldings(portfolioId)
            .map(mDataMapper::mapStockPortfolioHoldings)
    }

    override fun getCollection(portfolioId: Int): Observable<GenieCollectionDetailEntity> {
        return mRestApi.getGenieCollectionDetail(portfolioId)
            .map(mDataMapper::mapGenieCollectionDetail)
    }
    override fun calculatePortfolio(portfolioId: Int): Observable<PortfolioCalculationEntity> {
        return mRestApi.getPortfolioCalculation(portfolioId)
            .map(mDataMapper::mapPortfolioCalculation)
    }

    /**
     * mapGetUserPortfolio is shared with getOrderList, so both return the same GetPortfolioEntity
     * shape from different endpoints.
     */
    override fun getOrders(portfolioId: Int): Observable<GetPortfolioEntity> {
        return mRestApi.getPortfolios(portfolioId)
            .map(mDataMapper::mapGetUserPortfolio)
    }

    override fun getPortfolioEntry(portfolioId: Int): Observable<PortfolioSummaryEntity> {
        return mRestApi.getPortfolioSummary(portfolioId)
            .map(mDataMapper::mapPortfolioSummary)
    }

    override fun getLeaderBoard(leaderBoardRequest: LeaderBoardRequest): Observable<ArrayList<PortfolioSummaryDraft>> {
        return mRestApi.getLeaderBoard(leaderBoardRequest)
            .map(mDataMapper::mapLeaderBoard)
    }
    override fun getTopGainersLosers(portfolioId: Int): Observable<PortfolioTopGainersLoosersEntity> {
        return mRestApi.getPortfolioTopGainersLosers(portfolioId)
            .map(mDataMapper::mapPortfolioTopGainersLosers)
    }

    /**
     * alertPrice is nullable and is passed through as is, with alertType as the only required Int.
     * The response goes through mapPortfolioError rather than a mapper named for alerts.
     */
    override fun savePortfolioName(
        symbol: String?,
        alertPrice: Int?,
        alertType: Int,
        exchange: String?,
        alertNote: String?,
        alertDate: String?
    ): Observable<AddPortfolioAlertEntity> {
        return mRestApi.saveAlert(symbol, alertPrice, alertType, exchange, alertNote, alertDate)
            .map(mDataMapper::mapPortfolioError)
    }

    /**
     * page and pageSize are forwarded without checks. Zero or negative values reach
     * getTrendingStocks unchanged, and how they are handled depends on the endpoint.
     */
    override fun getPriceTicks(
        page: Int,
        pageSize: Int
    ): Observable<ArrayList<PriceTick>> {
        return mRestApi.getTrendingStocks(page, pageSize)
            .map(mDataMapper::mapTrendingStocks)
    }

    /**
     * Unlike createPortfolio, this takes non-null lists and an isPrimary flag, has no userId, and
     * adds startDate and endDate as Longs.
     */
    override fun savePortfolio(
        cashInHand: String,
        isPublic: Boolean,
        isPrimary: Boolean,
        mutualFunds: List<CreatePortfolioRequest.MutualFund>,
        portfolioName: String,
        portfolioTypeEnum: String,
        gameMode: Int,
        stocks: List<CreatePortfolioRequest.Stock>,
        startDate: Long,
        endDate: Long
    ): Observable<UpdatePortfolioEntity> {
        // Here gameMode comes before stocks, which differs from the order in createPortfolio. Both
        // date Longs sit next to each other, so swapping startDate and endDate would compile.
        return mRestApi.createPortfolioFromTemplate(
                cashInHand,
                isPublic,
                isPrimary,
                mutualFunds,
                portfolioName,
                portfolioTypeEnum,
                gameMode,
                stocks,startDate, endDate
            )
            .map(mDataMapper::mapErrorPayload)
    }
    override fun getGenieCollections(): Observable<ArrayList<GenieCollectionEntity>> {
        return mRestApi.getGenieCollections()
            .map(mDataMapper::mapGenieCollection)
    }

    override fun getPortfolioUpdates(portfolioId: Int): Observable<ArrayList<PortfolioUpdateEntity>> {
        return mRestApi.getPortfolioCategories(portfolioId)
            .map(mDataMapper::mapPortfolioCategories)
    }

    override fun createGeniePortfolio(geniePortfolioRequest: GeniePortfolioRequest): Observable<GeniePortfolioBuyEntity> {
        return mRestApi.buyGeniePortfolio(geniePortfolioRequest)
            .map(mDataMapper::mapGeniePortfolioBuy)
    }
    override fun getPortfolioLines(portfolioLineRequest: PortfolioLineRequest): Observable<ArrayList<PortfolioEntity>> {
        return mRestApi.getPortfolioLine(portfolioLineRequest)
            .map(mDataMapper::mapPortfolioLineList)
    }
    /**
     * All four parameters are nullable and go to getBubbleChart as they are. Each emitted response
     * becomes a list of AllocationEntity through mapBubbleChart.
     */
    override fun getAllocations(investmentPlanId:String?, investmentPlanType:Int?, bucketAmount:String?, numberOfMonths:Int?): Observable<ArrayList<AllocationEntity>> {
        return mRestApi.getBubbleChart(investmentPlanId,investmentPlanType,bucketAmount,numberOfMonths)
            .map(mDataMapper::mapBubbleChart)
    }

    override fun getPortfolioHoldingMappers(id: Int): Observable<ArrayList<PortfolioHoldingMapper>> {
        return mRestApi.getMfPortfolioHoldings(id)
            .map(mDataMapper::mapMfPortfolioHoldings)
    }

    /**
     * This is the paged form of getGeniePoints. Both share mapGeniePointsFaqs, so the two return
     * lists of the same GeniePointsModel shape.
     */
    override fun getGeniePointsPage(
        page: Int,
        pageSize: Int
    ): Observable<ArrayList<GeniePointsModel>> {
        return mRestApi.getGeniePointsFaqsByPage(page, pageSize)
            .map(mDataMapper::mapGeniePointsFaqs)
    }

    /**
     * This is the only method that does not use mRestApi. It subscribes to the EventBus for the
     * given class and maps each NotifyEvent through mapEventMessage. Like every other method here
     * it subscribes to nothing itself, so events count only once the caller subscribes.
     */
    override fun getEventData(eventClass: Class<NotifyEvent>): Observable<PortFolioMfEventEntity> {
        return EventBus.subscribeToType(eventClass).map(mDataMapper::mapEventMessage)

    }

    /**
     * The fileName is passed straight to downloadFile, and the response is mapped into a
     * DownloadFileEntity.
     */
    override fun importPortfolio(fileName: String): Observable<DownloadFileEntity> {
        return mRestApi.downloadFile(fileName)
            .map(mDataMapper::mapDownloadFile)
    }

    override fun updatePortfolioPrivacy(portFolioPrivateAllRequest: PortFolioPrivateAllRequest): Observable<DeletePortfolioEntity> {
        return mRestApi.updatePrivatePortfolios(portFolioPrivateAllRequest)
            .map(mDataMapper::mapErrorToQuariLiaError)
    }

    /**
     * page, pageSize and userId are all nullable and are forwarded as they are, with no defaults
     * filled in here.
     */
    override fun getGamePortfolios(
        page:Int?,pageSize:Int?, userId: Int?
    ): Observable<ArrayList<GamePortfolioListEntity>> {
        return mRestApi.getGamePortfolios(page, pageSize, userId)
            .map(mDataMapper::mapGamePortfolioList)
    }

    /**
     * The multipart part built by the caller is handed to uploadCsv unchanged. This class does not
     * read, check or close the file.
     */
    override fun uploadFile(file: okhttp3.MultipartBody.Part): Observable<UploadCsvEntity> {
        return mRestApi.uploadCsv(file)
            .map(mDataMapper::mapUploadCsv)
    }

    /**
     * The arguments are sent in the order userId, page, pageSize to getPortfoliosByPage. All three
     * are Ints, so passing them in a different order would compile.
     */
    override fun getOrderList(
        userId: Int,
        page: Int,
        pageSize:Int
    ): Observable<GetPortfolioEntity> {
        return mRestApi.getPortfoliosByPage(userId,page,pageSize)
            .map(mDataMapper::mapGetUserPortfolio)
    }
    override fun getPortfolioMetrics(portfolioId: Int): Observable<PortfolioStockPerformanceEntity> {
        return mRestApi.getStockPerformance(portfolioId)
            .map(mDataMapper::mapStockPerformance)
    }

    /**
     * Calls removeItem with a single id and shares the mapErrorToQuariLiaError result type with
     * the other removal and update calls.
     */
    override fun getPortfolioNameInput(portfolioId:Int): Observable<DeletePortfolioEntity> {
        return mRestApi.removeItem(portfolioId)
            .map(mDataMapper::mapErrorToQuariLiaError)
    }
    override fun getCreatePortfolioList(query: String): Observable<GetSearchSuggestionEntity> {
        return mRestApi.getSearchSuggestions(query)
            .map(mDataMapper::toSearchSuggestionEntity)
    }

    /**
     * amount is an Int, so fractional cash amounts cannot be passed through this method.
     */
    override fun getAddCash(userId: Int, amount: Int): Observable<AddCashInHandEntity> {
        return mRestApi.addCashInHand(userId,amount)
            .map(mDataMapper::mapAddCashInHand)
    }
    /**
     * Builds a GeniePointsHistoryRequest with its constructor arguments in the order filterName,
     * page, pageSize, userId. The three Ints could be swapped without a compile error.
     */
    override fun searchPortfolios(
        filterName: String,
        page: Int,
        pageSize: Int,
        userId: Int
    ): Observable<ArrayList<GeniePointsEntity>> {
        return mRestApi.getGeniePointsHistory(
            GeniePointsHistoryRequest(filterName, page, pageSize, userId)
        )
            .map(mDataMapper::mapGeniePointsHistory)
    }

    override fun getSummaryValues(portfolioId: Int): Observable<PortfolioMutualFundPerformanceEntity> {
        return mRestApi.getMutualFundPerformance(portfolioId)
            .map(mDataMapper::mapMutualFundPerformance)
    }

    override fun getGeniePointsEntity(userId: Int): Observable<GetGeniePointsInfoEntity> {
        return mRestApi.getGeniePointsInfo(userId)
            .map(mDataMapper::mapGeniePointsInfo)
    }

    /**
     * status is a free String passed to getPortfolioTransactions with no check of its value here.
     */
    override fun getPortfolioSummaries(
        portfolioId: Int,
        page: Int,
        pageSize: Int,
        status: String
    ): Observable<ArrayList<PortfolioSummaryMapper>> {
        return mRestApi.getPortfolioTransactions(portfolioId, page, pageSize, status)
            .map(mDataMapper::mapPortfolioTransactions)
    }

    /**
     * The id is a Long, unlike the Int portfolio ids used elsewhere in this class, and is
     * forwarded to getRecommendations unchanged.
     */
    override fun getPortfolio(id: Long): Observable<RecommendationEntity> {
        return mRestApi.getRecommendations(id)
            .map(mDataMapper::mapRecommendation)
    }

    /**
     * Takes order request types rather than CreatePortfolioRequest types, yet maps the response
     * through mapCreatePortfolio like createPortfolio. Both therefore emit a
     * CreatePortfolioEntity.
     */
    override fun placeOrder(
        mutual_funds: List<PortfolioOrderRequest.MutualFund>,
        userId: Int,
        stocks: List<PortfolioOrderRequest.Stock>
    ): Observable<CreatePortfolioEntity> {
        return mRestApi.createPortfolioFromOrder(mutual_funds, userId, stocks)
            .map(mDataMapper::mapCreatePortfolio)
    }

}
