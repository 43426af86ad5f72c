/*
 * Runs the injected use cases for the watchlist screens and publishes each result, wrapped in a
 * ResponseWrapper, on its own MutableLiveData. Each load method passes a StatefulObserver to a use
 * case. Its onSuccess maps the received entities to UI models and sets the matching LiveData.
 * Failures either post an error wrapper or fall back to StatefulObserver's own handling. The
 * dynamic watchlist also polls: a successful load schedules a delayed reload, which loads again
 * and schedules the next one, steered by the autoRefresh and loading fields.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlist

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.AddToWatchListRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.GetWatchlistsRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddNewWatchlistRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.GetDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.GetNewWatchlistsRequest
import com.quarilia.data.entity.DashboardPortfolioInput
import com.quarilia.data.entity.GetWatchlistStocksEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.mutualfunds.entity.WatchlistMutualFund
import com.quarilia.data.entity.watchlist.DynamicWatchlistRequest
import com.quarilia.data.entity.watchlist.NewWatchlistRequest
import com.quarilia.data.entity.watchlist.WatchlistNameRequest
import com.quarilia.domain.usecase.AddNewWatchlistUseCase
import com.quarilia.domain.usecase.DeleteWatchListUseCase
import com.quarilia.domain.usecase.GetDynamicWatchlistUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.NewWatchlistsUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.WatchlistsUseCase
import com.quarilia.domain.usecase.mutualfund.MfWatchlistUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.DynamicWatchlistDataModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.NewWatchlistModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.StatusMessage
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import kotlin.properties.Delegates
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WatchlistStocksViewModel(
    private val getDynamicWatchlistDataUC: GetDynamicWatchlistUseCase,
    private val addNewWatchlistUC: AddNewWatchlistUseCase,
    private val getNewWatchlistsUC: NewWatchlistsUseCase,
    private val getWatchlistStockUC: WatchlistsUseCase,
    private val getMFWatchListUC: MfWatchlistUseCase,
    private var deleteWatchListUC: DeleteWatchListUseCase,
    private var getUserPortfolioUC: GetUserPortfolioUseCase
) : BaseViewModel() {

    val dynamicWatchlistsLiveData = MutableLiveData<ResponseWrapper<List<DynamicWatchlistDataModel>>>()

    /**
     * Returns the very same object as dynamicWatchlistsLiveData, still typed as MutableLiveData,
     * so callers using either name can observe it or set it; every State getter below follows this
     * pattern.
     */
    val dynamicWatchlistsState: MutableLiveData<ResponseWrapper<List<DynamicWatchlistDataModel>>>
        get() = dynamicWatchlistsLiveData

    val newWatchlistsLiveData = MutableLiveData<ResponseWrapper<List<NewWatchlistModel>>>()

    val newWatchlistsState: MutableLiveData<ResponseWrapper<List<NewWatchlistModel>>>
        get() = newWatchlistsLiveData

    val stocksLiveData = MutableLiveData<ResponseWrapper<List<GetWatchListModel>>>()

    val stocksState: MutableLiveData<ResponseWrapper<List<GetWatchListModel>>>
        get() = stocksLiveData

    val mfWatchlistsLiveData = MutableLiveData<ResponseWrapper<List<GetMutualFundWatchListModel>>>()

    val mfWatchlistsState: MutableLiveData<ResponseWrapper<List<GetMutualFundWatchListModel>>>
        get() = mfWatchlistsLiveData

    val buySellLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()

    val buySellState: MutableLiveData<ResponseWrapper<PortfolioListResponse>>
        get() = buySellLiveData

    val deleteWatchlistLiveData = MutableLiveData<ResponseWrapper<ErrorResponse2>>()

    val deleteWatchlistState: MutableLiveData<ResponseWrapper<ErrorResponse2>>
        get() = deleteWatchlistLiveData

    val addWatchlistLiveData = MutableLiveData<ResponseWrapper<StatusMessage>>()

    val addWatchlistState: MutableLiveData<ResponseWrapper<StatusMessage>>
        get() = addWatchlistLiveData

    /**
     * The notNull delegate throws if this is read before it is assigned; init assigns true, so
     * polling is on from construction.
     */
    private var autoRefresh: Boolean by Delegates.notNull()

    /**
     * A true value makes a pending reload skip its load; in this class only the dynamic load's
     * success assigns it, to false.
     */
    var loading = false

    init {
        autoRefresh = true
    }

    /**
     * Reloads the dynamic watchlist after [delay] milliseconds when auto refresh is on and no load is running.
     * @param dataList The request used to reload the dynamic watchlist.
     * @param autoRefresh Whether the reload should take place.
     * @param delay Time in milliseconds to wait before reloading.
     */
    fun autoRefreshDynamicWatchlistStockPrice(dataList: GetDynamicWatchlistDataRequest, autoRefresh: Boolean, delay: Long = 10000) {
        // Each call stores its new coroutine in mJob, replacing the job reference held there
        // before.
        mJob = (
            coroutineScope.launch {
                delay(delay)
                // Tests the autoRefresh parameter captured when the reload was scheduled, not the
                // field. For example, calling disableAutoRefresh after scheduling still lets this
                // pending reload run; only the reload it triggers schedules with false, and that
                // one then waits and does nothing.
                if (autoRefresh && !loading) {
                    // Passes shouldSkipReset as true to the StatefulObserver for this background
                    // reload.
                    loadDynamicWatchlists(dataList, true, true)
                }
            }
        )
    }

    fun addNewWatchlist(request: AddNewWatchlistRequest) {
        addNewWatchlistUC.execute(object : StatefulObserver<WatchlistNameRequest>(this) {
            override fun onSuccess(t: WatchlistNameRequest) {
                t.toEntity()
                // setValue is LiveData's main-thread-only setter, so this callback must arrive on
                // the main thread.
                addWatchlistLiveData.setValue(ResponseWrapper.success(t.toEntity()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // super.onError runs the observer's shared error handling before the error wrapper
                // carrying the exception message is posted.
                addWatchlistLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        }, request, 3)
    }


    /**
     * Sends the add request through deleteWatchListUC; the converted result or the error goes to
     * deleteWatchlistLiveData, so observers of deleteWatchlistState receive this call's outcome.
     */
    fun addToWatchList(request: AddToWatchListRequest) {
        deleteWatchListUC.execute(object :
            StatefulObserver<DashboardPortfolioInput>(this) {
            override fun onSuccess(t: DashboardPortfolioInput) {
                t.toUiModel()
                deleteWatchlistLiveData.setValue(ResponseWrapper.success(t.toUiModel()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                deleteWatchlistLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        }, request, 3)
    }


    fun loadDynamicWatchlists(
        getDynamicWatchlistDataRequest: GetDynamicWatchlistDataRequest,
        shouldSkipReset: Boolean = false,
        autoRefresh: Boolean = false,
    ) {

        // cancelBaseJob is called before the request starts, so it runs ahead of any reload this
        // load's success schedules.
        cancelBaseJob()

        // Only onSuccess is overridden; failures are left to StatefulObserver's default handling.
        getDynamicWatchlistDataUC.execute(object :
            StatefulObserver<ArrayList<DynamicWatchlistRequest>>(this, shouldSkipReset) {
            override fun onSuccess(t: ArrayList<DynamicWatchlistRequest>) {
                dynamicWatchlistsLiveData.setValue(ResponseWrapper.success(t.map { it.toDynamicWatchlistDataModel() }))
                stopLoader()
                loading = false // enable auto refresh here
                // Passes the current field value rather than this method's autoRefresh parameter,
                // so enable or disable decides the next cycle. With the default delay of 10000 ms,
                // the list reloads about every 10 seconds plus request time.
                autoRefreshDynamicWatchlistStockPrice(
                    getDynamicWatchlistDataRequest,
                    this@WatchlistStocksViewModel.autoRefresh
                )
            }
        }, getDynamicWatchlistDataRequest)
    }

    fun loadNewWatchlists(
        getNewWatchlistRequest: GetNewWatchlistsRequest,
        shouldSkipReset: Boolean = false
    ) {
        getNewWatchlistsUC.execute(object :
            StatefulObserver<ArrayList<NewWatchlistRequest>>(this, shouldSkipReset) {
            override fun onSuccess(t: ArrayList<NewWatchlistRequest>) {
                // Each NewWatchlistRequest is mapped to a NewWatchlistModel; errors go to
                // StatefulObserver's default handling.
                newWatchlistsLiveData.setValue(ResponseWrapper.success(t.map { it.toEntity() }))
            }
        }, getNewWatchlistRequest)
    }

    fun loadWatchlistStocks(
        getWatchlistRequest: GetWatchlistsRequest,
        shouldSkipReset: Boolean = false
    ) {

        // Like the dynamic load, cancelBaseJob is called before this request starts.
        cancelBaseJob()

        getWatchlistStockUC.execute(object :
            StatefulObserver<ArrayList<GetWatchlistStocksEntity>>(this, shouldSkipReset) {
            override fun onSuccess(t: ArrayList<GetWatchlistStocksEntity>) {
                // Entities are mapped one to one, so an empty response posts a success wrapper
                // holding an empty list.
                stocksLiveData.setValue(ResponseWrapper.success(t.map { it.toWatchlistStocksModel() }))
            }
        }, getWatchlistRequest)
    }

    fun loadMfWatchlists(
        getWatchlistRequest: GetWatchlistsRequest
    ) {
        getMFWatchListUC.execute(object :
            StatefulObserver<ArrayList<WatchlistMutualFund>>(this) {
            override fun onSuccess(t: ArrayList<WatchlistMutualFund>) {
                // Uses StatefulObserver without shouldSkipReset, so the observer's default for
                // that flag applies.
                mfWatchlistsLiveData.setValue(ResponseWrapper.success(t.map { it.toUiModel() }))
            }
        }, getWatchlistRequest)
    }

    /**
     * Affects only reloads scheduled after this call; a reload that is already waiting keeps the
     * value it captured.
     */
    fun disableAutoRefresh() {
        this.autoRefresh = false
    }

    fun enableAutoRefresh() {
        this.autoRefresh = true
    }

    fun loadUserPortfolio(emptyRequest: GetUserPortfolioRequest) {
        getUserPortfolioUC.execute(object :
            StatefulObserver<OrderListEntity>(this) {
            override fun onSuccess(t: OrderListEntity) {
                val response = t.toBuySell()
                // A null or empty portfolios list posts nothing, so buySellState keeps whatever
                // value it held before.
                if(response.portfolios?.isNotEmpty() == true) {
                    buySellLiveData.setValue(ResponseWrapper.success(response))
                }
            }

            override fun onError(e: Throwable) {
                // super.onError is not called here; a null message is logged as the text "null".
                Logger.logInfo(e.message.toString())
                // The error wrapper is posted without a message.
                buySellLiveData.setValue(ResponseWrapper.error(null))
            }
        }, emptyRequest, 3)
    }

}
