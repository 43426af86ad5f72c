/*
 * Drives the buy/sell stock screen: it polls a live stock price, places and updates broker order
 * transactions, checks holding status, and creates or lists portfolios. Each request runs a use
 * case with a StatefulObserver tied to this view model and publishes a ResponseWrapper into its
 * own MutableLiveData, which is exposed again through a read-only alias. Live prices form a loop:
 * a successful fetch publishes StockDetails and schedules the next fetch on a Main-dispatcher
 * coroutine scope, gated by exchangeCode and autoRefresh. refreshLivePrice cancels pending fetches
 * and restarts the loop at once.
 */
package com.quarilia.presentation.view.stocks.buysell

import androidx.lifecycle.MutableLiveData
import com.quarilia.error.model.InternalServerException
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.data.cloud.request.portfolio.GetAllPortfolioRequest
import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.StockLivePriceEntity
import com.quarilia.data.portfolio.GetAllPortfolioEntity
import com.quarilia.data.request.common.FetchPriroViaHoldingStatusRequest2
import com.quarilia.data.request.common.OrderTransactionIdRequest2
import com.quarilia.data.request.common.TokenRequest
import com.quarilia.domain.usecase.BrokerOrderUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetAllPortfoliosUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.ModuleListUseCase
import com.quarilia.domain.usecase.PriroViaHoldingStatusUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.StockLivePriceUseCase2
import com.quarilia.domain.usecase.UpdatePriroViaTransactionUseCase
import com.quarilia.prirovia.model.HoldingStatusRequest
import com.quarilia.prirovia.model.OrderTransactionResult
import com.quarilia.prirovia.model.ResponseMessage
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.stocks.details.StockDetails
import com.quarilia.presentation.view.utils.Logger
import java.util.concurrent.CancellationException
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class BuySellStockViewModel internal constructor(
        stockLivePriceUC: StockLivePriceUseCase2,
        getUserPortfolioUC: GetUserPortfolioUseCase,
        updatePriroViaTransactionUC: UpdatePriroViaTransactionUseCase,
        fetchPriroViaHoldingStatusUC: PriroViaHoldingStatusUseCase,
        orderTransactionUC: BrokerOrderUseCase,
        gamePortfolioUC: ModuleListUseCase,
        createPortfolioUC: CreatePortfolioUseCase,
        getAllPortfoliosUC: GetAllPortfoliosUseCase
): BaseViewModel() {

    private var stockLivePriceUseCase = stockLivePriceUC
    private val updatePriroViaTransactionUseCase = updatePriroViaTransactionUC
    private val fetchPriroViaHoldingStatusUseCase = fetchPriroViaHoldingStatusUC
    private val orderTransactionUseCase=orderTransactionUC
    private val createPortfolioUseCase = createPortfolioUC
    private val getAllPortfoliosUseCase = getAllPortfoliosUC
    private lateinit var job: Job
    /**
     * fetchLiveStockPrice runs only for requests whose exchangeCode equals this value. A request
     * for any other code is dropped with no result and no error until updateExchangeCode stores a
     * matching code.
     */
    private var exchangeCode: String = "NSI/BSE"
    /**
     * Delegates.notNull throws if read before assignment; init sets it to true, so reads from the
     * refresh loop always succeed.
     */
    private var autoRefresh by Delegates.notNull<Boolean>()

    var stockDetailsLiveData =
            MutableLiveData<ResponseWrapper<StockDetails>>()
        private set
    val stockDetailsResultLiveData
        get() = stockDetailsLiveData

    var orderUpdateLiveData = MutableLiveData<ResponseWrapper<OrderTransactionResult>>()
        private set

    val orderUpdateResultLiveData
            get() = orderUpdateLiveData

    var priroViaUpdateLiveData = MutableLiveData<ResponseWrapper<ResponseMessage>>()
        private set

    val priroViaUpdateResultLiveData
            get() = priroViaUpdateLiveData

    var holdingStatusLiveData = MutableLiveData<ResponseWrapper<List<HoldingStatusRequest>>>()
        private set

    val holdingStatusResultLiveData
            get() = holdingStatusLiveData

    var createPortfolioLiveData = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()
        private set

    val createPortfolioResultLiveData
            get() = createPortfolioLiveData

    var portfoliosLiveData = MutableLiveData<ResponseWrapper<List<Portfolio>>>()
        private set
    val portfoliosResultLiveData
            get() = portfoliosLiveData

    /**
     * CoroutineScope adds its own Job to this context when none is given, which is what lets
     * refreshLivePrice cancel every pending delayed fetch through cancelChildren.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        autoRefresh = true
    }

    /**
     * Performs one fetch. The loop continues only through onSuccess, so any error ends automatic
     * refreshing until refreshLivePrice is called again.
     */
    private fun fetchLiveStockPrice(s: StockLivePriceRequest) {
        if (s.exchangeCode == exchangeCode) {

            stockLivePriceUseCase.execute(object : StatefulObserver<StockLivePriceEntity>(this@BuySellStockViewModel, true) {

                override fun onSuccess(result: StockLivePriceEntity) {
                    result.toStockDetails()
                    stockDetailsLiveData.setValue(ResponseWrapper.success(result.toStockDetails()))
                    // Reads autoRefresh now and hands the value to the scheduled coroutine, so the
                    // flag in force at this success decides whether the fetch 15 seconds later
                    // happens.
                    fetchLiveStockDetail(s, autoRefresh)
                }

                override fun onError(e: Throwable) {
                    // An InternalServerException is reported through handleError as a fixed
                    // not-traded-on-this-exchange message; every other error goes to the base
                    // observer handling.
                    if (e is InternalServerException) {
                        handleError(Exception("Stock is not traded on the selected exchange"))
                    } else {
                        super.onError(e)
                    }
                }

            }, s, 1)
        }
    }
    /**
     * Success publishes the result converted by toEntity. Failure first runs the base observer
     * handling and then publishes an error wrapper with null data and the exception message.
     */
    fun placeOrderTransaction(updateOrderRequest: OrderTransactionIdRequest){
        orderTransactionUseCase.execute(object : StatefulObserver<OrderTransactionIdRequest2>(this@BuySellStockViewModel) {

            override fun onSuccess(result: OrderTransactionIdRequest2) {
                result.toEntity()
                orderUpdateLiveData.setValue(ResponseWrapper.success(result.toEntity()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                orderUpdateLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

        },updateOrderRequest, 3)
    }
    /**
     * Only success is handled here. createPortfolioLiveData never receives an error value, and
     * failures are left to StatefulObserver's own onError.
     */
    fun createPortfolio(createPortfolioRequest: CreatePortfolioRequest){
        createPortfolioUseCase.execute(object : StatefulObserver<CreatePortfolioEntity>(this@BuySellStockViewModel){
            override fun onSuccess(t: CreatePortfolioEntity) {
                createPortfolioLiveData.setValue(ResponseWrapper.success(t.toCreatePortfolio()))
            }
        }, createPortfolioRequest)
    }
    /**
     * Schedules a single fetch after delayMilli. For example, with the default 15000 and refresh
     * true, a call at time 0 fetches at 15 s. With refresh false the coroutine still waits 15 s
     * and then does nothing, which ends the loop.
     */
    fun fetchLiveStockDetail(livePriceRequest: StockLivePriceRequest, refresh: Boolean,
                             delayMilli: Long = 15000) {
        // Each call overwrites job with the newest launched coroutine; earlier ones keep running
        // unless the scope's children are cancelled.
        job = scope.launch {
            delay(delayMilli)

            if (refresh) {
                fetchLiveStockPrice(livePriceRequest)
            }
        }
    }

    fun fetchPriroViaHoldingStatus(statusRequest: FetchPriroViaHoldingStatusRequest){
        fetchPriroViaHoldingStatusUseCase.execute(object: StatefulObserver<ArrayList<FetchPriroViaHoldingStatusRequest2>>(this@BuySellStockViewModel){
            override fun onSuccess(result: ArrayList<FetchPriroViaHoldingStatusRequest2>) {
                // Each returned item is converted with toEntity in order; an empty result is still
                // published as a success holding an empty list.
                holdingStatusLiveData.setValue(ResponseWrapper.success(result.map { it.toEntity() }))
            }

            override fun onError(e: Throwable) {
                holdingStatusLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        },statusRequest)

    }
    fun fetchAllPortfolios(request: GetAllPortfolioRequest){
        getAllPortfoliosUseCase.execute(object: StatefulObserver<ArrayList<GetAllPortfolioEntity>>(this@BuySellStockViewModel,true){
            override fun onSuccess(result: ArrayList<GetAllPortfolioEntity>) {
                // Each entity becomes a Portfolio through toRequest. Unlike the order methods,
                // onError here does not call super.onError.
                portfoliosLiveData.setValue(ResponseWrapper.success(result.map { it.toRequest() }))
            }

            override fun onError(e: Throwable) {
                portfoliosLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

        },request,
                3)

    }

    /**
     * Order matters: cancelChildren first stops any delayed fetch still waiting. Without it, the
     * immediate fetch below would run alongside a leftover loop and double the polling.
     */
    fun refreshLivePrice(stockLivePriceRequest: StockLivePriceRequest) {
        scope.coroutineContext.cancelChildren()
        resetJob()
        fetchLiveStockPrice(stockLivePriceRequest)
    }

    fun updateExchangeCode(str: String) {
        exchangeCode = str
    }

    fun enableAutoRefresh() {
        autoRefresh = true
    }

    /**
     * Affects only fetches scheduled after the next success. A fetch already waiting in its delay
     * keeps the refresh value it captured and still runs.
     */
    fun disableAutoRefresh() {
        autoRefresh = false
    }
    /**
     * Same pattern as placeOrderTransaction: the token converted by toEntity on success, or base
     * handling plus an error wrapper on failure, published into priroViaUpdateLiveData.
     */
    fun updatePriroViaTransaction(updateOrderRequest: UpdatePriroViaTransactionRequest) {
        updatePriroViaTransactionUseCase.execute(object : StatefulObserver<TokenRequest>(this@BuySellStockViewModel) {

            override fun onSuccess(token: TokenRequest) {
                token.toEntity()
                priroViaUpdateLiveData.setValue(ResponseWrapper.success(token.toEntity()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                priroViaUpdateLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

        }, updateOrderRequest, 3)
    }

    /**
     * If job was never assigned, or is cancelled and inactive, a fresh Job replaces it; otherwise
     * it is cancelled, which has no effect on a job that completed normally. Right after
     * refreshLivePrice's cancelChildren, the launched job is cancelled, so the first branch
     * applies.
     */
    private fun resetJob() {
        if (::job.isInitialized) {
            if (!job.isActive && job.isCancelled) {
                job = Job()
            } else {
                job.cancel(CancellationException("Resetting job"))
            }
        } else {
            job = Job()
        }

        // Registers JobErrorLogger on whichever job is now stored. A fresh Job() fires it only
        // when that job completes or is cancelled, while kotlinx invokes it immediately on a job
        // that has already finished.
        job.invokeOnCompletion(JobErrorLogger)
    }

    /**
     * Logs the completion cause's message, or the text null when the job finished without a cause.
     */
    private object JobErrorLogger : (Throwable?) -> Unit {
        override fun invoke(error: Throwable?) {
            Logger.logInfo("live-api_job_error: ${error?.message}")
        }
    }
}
