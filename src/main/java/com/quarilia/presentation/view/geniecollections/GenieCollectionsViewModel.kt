/*
 * Runs the portfolio, Genie Collections and Genie Points use cases for the screens and publishes
 * each result on its own LiveData. Each fetch or action method passes a request to one use case
 * with a StatefulObserver bound to this view model. On success, the observer maps the returned
 * entity to a presentation model and sets ResponseWrapper.success on the matching LiveData. Most
 * methods leave errors to StatefulObserver's default handling; createPortfolio, fetchUserPortfolio
 * and fetchStockSummaryValue override it. Two imports are aliased: the geniepoints
 * GetPortfolioListUseCase is used as the FAQ use case, and its GetPortfolioDetailUseCase as the
 * points-info use case.
 */
package com.quarilia.presentation.view.geniecollections

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.PortfolioOrderRequest
import com.quarilia.data.cloud.request.geniepoints.GeniePointsHistoryRequest
import com.quarilia.data.cloud.request.portfolio.AddCashInHandRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioStockSummaryValueRequest
import com.quarilia.data.entity.AddCashEntity
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.CollectionModel
import com.quarilia.data.entity.GeniePointsModel
import com.quarilia.domain.entity.GeniePointsHistoryEntity
import com.quarilia.domain.entity.GeniePointsInfoEntity
import com.quarilia.data.entity.GenieCollectionEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.data.entity.PortfolioEntry
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.AddCashInHandUseCase
import com.quarilia.domain.usecase.GetPortfolioDetailUseCase
import com.quarilia.domain.usecase.GetPortfolioListUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.PortfolioOrderUseCase
import com.quarilia.domain.usecase.PortfolioStockSummaryUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.geniepoints.GetPortfolioListUseCase as GetGeniePointsFaqsUseCase
import com.quarilia.domain.usecase.geniepoints.GetGeniePointsHistoryUseCase
import com.quarilia.domain.usecase.geniepoints.GetPortfolioDetailUseCase as GetGeniePointsInfoUseCase
import com.quarilia.error.model.ConflictException
import com.quarilia.error.model.NotFoundException
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2 as CreatePortfolioModel
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.FaqsModel
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.GeniePointsHistoryModel
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.GeniePointsInfoModel
import com.quarilia.presentation.view.portfolio.holdings.AddCashInHandModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger

/**
 * ViewModel powering Genie Collections, Create / Order Portfolio, Genie Points
 * and portfolio summaries.
 */
class GenieCollectionsViewModel constructor(
    private val addCashInHandUC: AddCashInHandUseCase,
    private val getUserPortfolioUC: GetUserPortfolioUseCase,
    private val genieCollectionUC: GetPortfolioListUseCase,
    private val pfolioStockSummaryValueUC: PortfolioStockSummaryUseCase,
    private val genieCollectionDetailUC: GetPortfolioDetailUseCase,
    private val createExistingPortfolio: PortfolioOrderUseCase,
    private val createPortfolioUC: CreatePortfolioUseCase,
    private val getGeniePointsInfoUC: GetGeniePointsInfoUseCase,
    private val geniePointsHistoryUC: GetGeniePointsHistoryUseCase,
    private val geniePointsFaqsUC: GetGeniePointsFaqsUseCase
) : BaseViewModel() {

    /**
     * Each LiveData holds the latest wrapped result of one request type, and later calls overwrite
     * it. The getXLiveData and getXState accessors below return the same object, so observing
     * either one sees the same updates.
     */
    private var collectionsLiveData = MutableLiveData<ResponseWrapper<List<GenieCollectionModel>>>()
    private var portfolioSummary = MutableLiveData<Any>()
    private var stockBuySellLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    private var portfolioSummaryLiveData = MutableLiveData<ResponseWrapper<AddCashInHandModel>>()
    private var portfolioDetailsLiveData = MutableLiveData<ResponseWrapper<PortfolioSummary>>()
    private var collectionDetailLiveData = MutableLiveData<ResponseWrapper<GenieCollectionDetailModel>>()
    private var createPortfolioLiveData = MutableLiveData<ResponseWrapper<CreatePortfolioModel>>()
    private var orderPortfolioLiveData = MutableLiveData<ResponseWrapper<CreatePortfolioModel>>()
    private var geniePointsInfoLiveData = MutableLiveData<ResponseWrapper<GeniePointsInfoModel>>()
    private var geniePointsHistoryLiveData = MutableLiveData<ResponseWrapper<List<GeniePointsHistoryModel>>>()
    private var geniePointsFaqsLiveData = MutableLiveData<ResponseWrapper<List<FaqsModel>>>()

    /**
     * Sends the request through addCashInHandUC and publishes the mapped AddCashInHandModel on
     * portfolioSummaryLiveData, which is reached through getPortfolioSummary.
     */
    fun addCashInHand(addCashInHandRequest: AddCashInHandRequest) {
        addCashInHandUC.execute(
            object : StatefulObserver<AddCashEntity>(this@GenieCollectionsViewModel) {
                override fun onSuccess(t: AddCashEntity) {
                    getPortfolioSummary().setValue(ResponseWrapper.success(t.toModel()))
                }

                // Overriding this only forwards to the base handler, so failures get
                // StatefulObserver's default treatment and nothing is posted to
                // portfolioSummaryLiveData.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            },
            addCashInHandRequest
        )
    }

    /**
     * Returns the same object as getPortfolioSummary, so observers of either see the add-cash
     * result.
     */
    fun getPortfolioSummaryLiveData(): MutableLiveData<ResponseWrapper<AddCashInHandModel>> {
        return portfolioSummaryLiveData
    }

    /**
     * Places an order on an existing portfolio through createExistingPortfolio. The result is
     * mapped with the same toCreatePortfolio conversion that createPortfolio uses, but it goes to
     * a separate LiveData so the two screens do not see each other's results.
     */
    fun orderPortfolio(orderPortfolioOrderRequest: PortfolioOrderRequest) {
        createExistingPortfolio.execute(
            object : StatefulObserver<CreatePortfolioEntity>(this@GenieCollectionsViewModel) {
                override fun onSuccess(t: CreatePortfolioEntity) {
                    getOrderPortfolioState().setValue(ResponseWrapper.success(t.toCreatePortfolio()))
                }
            },
            orderPortfolioOrderRequest
        )
    }


    /**
     * Observed by callers of orderPortfolio; only successes reach it, because that observer keeps
     * the default error handling.
     */
    fun getOrderPortfolioLiveData(): MutableLiveData<ResponseWrapper<CreatePortfolioModel>> {
        return orderPortfolioLiveData
    }

    /**
     * Creates a new portfolio and publishes the mapped model on createPortfolioLiveData. A
     * duplicate is reported as an error on that same LiveData, as handled in onError below.
     */
    fun createPortfolio(createPortfolioRequest: CreatePortfolioRequest) {
        createPortfolioUC.execute(
            object : StatefulObserver<CreatePortfolioEntity>(this@GenieCollectionsViewModel) {
                override fun onSuccess(t: CreatePortfolioEntity) {
                    getCreatePortfolioState().setValue(ResponseWrapper.success(t.toCreatePortfolio()))
                }

                // This replaces the base error handling instead of extending it: the loader is
                // stopped, and super.onError is not called for any error.
                override fun onError(e: Throwable) {
                    stopLoader()

                    // Only a ConflictException whose statusCode is 409 is turned into
                    // ResponseWrapper.error, with null data and the exception message. Any other
                    // failure leaves the LiveData unchanged after the loader stops.
                    if (e is ConflictException && e.statusCode == 409) {
                        getCreatePortfolioState().setValue(ResponseWrapper.error(null, e.message))
                    }
                }
            },
            createPortfolioRequest
        )
    }

    fun getCreatePortfolioLiveData(): MutableLiveData<ResponseWrapper<CreatePortfolioModel>> {
        return createPortfolioLiveData
    }

    fun getCollectionDetailLiveData(): MutableLiveData<ResponseWrapper<GenieCollectionDetailModel>> {
        return collectionDetailLiveData
    }

    /**
     * Loads one collection by id and maps the CollectionModel with toCollection into a
     * GenieCollectionDetailModel for collectionDetailLiveData.
     */
    fun fetchCollectionDetail(id: Int) {
        genieCollectionDetailUC.execute(
            object : StatefulObserver<CollectionModel>(this@GenieCollectionsViewModel) {
                override fun onSuccess(t: CollectionModel) {
                    getCollectionDetailState().setValue(ResponseWrapper.success(t.toCollection()))
                }
            },
            id
        )
    }

    /**
     * Loads all collections with an EmptyRequest and maps each entity in order. For example, three
     * entities become a list of three GenieCollectionModel items, and an empty response becomes a
     * success holding an empty list.
     */
    fun fetchCollections() {
        genieCollectionUC.execute(
            object : StatefulObserver<ArrayList<GenieCollectionEntity>>(this@GenieCollectionsViewModel) {
                override fun onSuccess(t: ArrayList<GenieCollectionEntity>) {
                    getCollectionsState().setValue(ResponseWrapper.success(t.map { it.toGenieCollection() }))
                }
            },
            EmptyRequest()
        )
    }

    fun getCollectionsLiveData(): MutableLiveData<ResponseWrapper<List<GenieCollectionModel>>> {
        return collectionsLiveData
    }

    /**
     * geniePointsFaqsUC is the geniepoints GetPortfolioListUseCase under an alias. Each
     * GeniePointsModel is mapped with toGeniePoints into a FaqsModel, keeping the order it came
     * in.
     */
    fun fetchGeniePointsFaqs() {
        geniePointsFaqsUC.execute(
            object : StatefulObserver<ArrayList<GeniePointsModel>>(this@GenieCollectionsViewModel) {
                override fun onSuccess(t: ArrayList<GeniePointsModel>) {
                    getGeniePointsFaqsState().setValue(ResponseWrapper.success(t.map { it.toGeniePoints() }))
                }
            },
            EmptyRequest()
        )
    }

    fun getGeniePointsFaqsLiveData(): MutableLiveData<ResponseWrapper<List<FaqsModel>>> {
        return geniePointsFaqsLiveData
    }

    /**
     * The four arguments are passed through unchanged, in this order, into a
     * GeniePointsHistoryRequest. Paging is therefore controlled entirely by the caller's page and
     * pageSize, and each call replaces the previously published list rather than appending to it.
     */
    fun fetchGeniePointsHistory(
        filterName: String,
        page: Int,
        pageSize: Int,
        toDate: Int
    ) {
        geniePointsHistoryUC.execute(
            object : StatefulObserver<ArrayList<GeniePointsHistoryEntity>>(this@GenieCollectionsViewModel) {
                override fun onSuccess(t: ArrayList<GeniePointsHistoryEntity>) {
                    getGeniePointsHistoryState().setValue(ResponseWrapper.success(t.map { it.toGeniePointsModel() }))
                }
            },
            GeniePointsHistoryRequest(filterName, page, pageSize, toDate)
        )
    }

    fun getGeniePointsHistoryLiveData(): MutableLiveData<ResponseWrapper<List<GeniePointsHistoryModel>>> {
        return geniePointsHistoryLiveData
    }

    /**
     * getGeniePointsInfoUC is the geniepoints GetPortfolioDetailUseCase under an alias. It
     * receives the raw id, and the entity is mapped with toGeniePoints into a
     * GeniePointsInfoModel.
     */
    fun fetchGeniePointsInfo(id: Int) {
        getGeniePointsInfoUC.execute(
            object : StatefulObserver<GeniePointsInfoEntity>(this@GenieCollectionsViewModel) {
                override fun onSuccess(t: GeniePointsInfoEntity) {
                    getGeniePointsInfoState().setValue(ResponseWrapper.success(t.toGeniePoints()))
                }
            },
            id
        )
    }

    fun getGeniePointsInfoLiveData(): MutableLiveData<ResponseWrapper<GeniePointsInfoModel>> {
        return geniePointsInfoLiveData
    }

    /**
     * Called from addCashInHand's success path to publish its result; it is the same LiveData as
     * getPortfolioSummaryLiveData.
     */
    fun getPortfolioSummary(): MutableLiveData<ResponseWrapper<AddCashInHandModel>> {
        return portfolioSummaryLiveData
    }

    /**
     * The State accessors from here on are the write side used inside the observers. Each one
     * returns the same instance as its LiveData-named counterpart.
     */
    fun getOrderPortfolioState(): MutableLiveData<ResponseWrapper<CreatePortfolioModel>> {
        return orderPortfolioLiveData
    }

    fun getCreatePortfolioState(): MutableLiveData<ResponseWrapper<CreatePortfolioModel>> {
        return createPortfolioLiveData
    }

    fun getCollectionDetailState(): MutableLiveData<ResponseWrapper<GenieCollectionDetailModel>> {
        return collectionDetailLiveData
    }

    fun getCollectionsState(): MutableLiveData<ResponseWrapper<List<GenieCollectionModel>>> {
        return collectionsLiveData
    }

    fun getGeniePointsFaqsState(): MutableLiveData<ResponseWrapper<List<FaqsModel>>> {
        return geniePointsFaqsLiveData
    }

    fun getGeniePointsHistoryState(): MutableLiveData<ResponseWrapper<List<GeniePointsHistoryModel>>> {
        return geniePointsHistoryLiveData
    }

    fun getGeniePointsInfoState(): MutableLiveData<ResponseWrapper<GeniePointsInfoModel>> {
        return geniePointsInfoLiveData
    }
    fun getStockBuySellLiveData(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> {
        return stockBuySellLiveData
    }

    fun getPortfolioDetailsLiveData(): MutableLiveData<ResponseWrapper<PortfolioSummary>> {
        return portfolioDetailsLiveData
    }

    /**
     * Unlike the other observers, this one passes an extra true to the StatefulObserver
     * constructor. The result is mapped with toBuySell into a PortfolioListResponse for
     * stockBuySellLiveData.
     */
    fun fetchUserPortfolio(emptyRequest: GetUserPortfolioRequest) {
        getUserPortfolioUC.execute(
            object : StatefulObserver<OrderListEntity>(this@GenieCollectionsViewModel, true) {
                override fun onSuccess(t: OrderListEntity) {
                    val userPortfolioModel = t.toBuySell()

                    // A response whose portfolios is null publishes nothing, so observers keep
                    // their previous value and receive no success event.
                    if (userPortfolioModel.portfolios != null) {
                        getStockBuySellLiveData().setValue(ResponseWrapper.success(userPortfolioModel))
                    }
                }

                // This overrides the base handler. A NotFoundException is only logged, which
                // leaves stockBuySellLiveData untouched, while every other error goes to
                // handleError.
                override fun onError(e: Throwable) {
                    // A null message is logged as the text "null" because toString is applied to
                    // the nullable String.
                    Logger.logInfo(e.message.toString())
                    if(e !is NotFoundException)
                        handleError(e)
                }
            },
            emptyRequest
        )
    }

    fun getPortfolioDetailsState(): MutableLiveData<ResponseWrapper<PortfolioSummary>> {
        return portfolioDetailsLiveData
    }

    /**
     * Wraps the id in a PortfolioStockSummaryValueRequest and publishes the toPortfolioModel
     * mapping as a PortfolioSummary on portfolioDetailsLiveData.
     */
    fun fetchStockSummaryValue(id: Int) {
        pfolioStockSummaryValueUC.execute(
            object : StatefulObserver<PortfolioEntry>(this@GenieCollectionsViewModel) {
                override fun onSuccess(t: PortfolioEntry) {
                    getPortfolioDetailsLiveData().setValue(ResponseWrapper.success(t.toPortfolioModel()))
                }

                // Prints the stack trace before handing the error to the default StatefulObserver
                // handling.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    super.onError(e)
                }
            },
            PortfolioStockSummaryValueRequest(id)
        )
    }

    /**
     * Returns the same LiveData as getStockBuySellLiveData, which fetchUserPortfolio fills.
     */
    fun getStockBuySellState(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> {
        return stockBuySellLiveData
    }
}
