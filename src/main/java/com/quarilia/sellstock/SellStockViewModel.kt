/*
 * Backs a sell-stock screen by calling use cases and publishing each outcome as a ResponseWrapper
 * in its own LiveData. Orders, transaction updates, holding status, portfolio creation and the
 * portfolio list are one-shot requests whose observers write success or error into the matching
 * field. Live prices run as a loop: fetchLivePrice posts stockDetails on success and calls
 * fetchLiveStockDetail, which waits on a Main-thread coroutine and fetches again while the
 * captured refresh flag is true. restartLivePriceFetch cancels pending waits and fetches at once,
 * and onCleared cancels them when the ViewModel goes away.
 */
package com.quarilia.sellstock

import androidx.lifecycle.MutableLiveData
import com.quarilia.presentation.view.utils.Logger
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
import com.quarilia.error.model.InternalServerException
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.stocks.details.StockDetails
import com.quarilia.prirovia.model.HoldingStatusRequest
import com.quarilia.prirovia.model.OrderTransactionResult
import com.quarilia.prirovia.model.ResponseMessage
import kotlin.properties.Delegates
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SellStockViewModel(
    private var stockLivePriceUC: StockLivePriceUseCase2,
    getUserPortfolioUC: GetUserPortfolioUseCase,
    private val updatePriroViaTransactionUC: UpdatePriroViaTransactionUseCase,
    private val fetchPriroViaHoldingStatusUC: PriroViaHoldingStatusUseCase,
    private val orderTransactionUC: BrokerOrderUseCase,
    gamePortfolioUC: ModuleListUseCase,
    private val createPortfolioUC: CreatePortfolioUseCase,
    private val getAllPortfoliosUC: GetAllPortfoliosUseCase
) : BaseViewModel() {

    /**
     * Completion handler that resetJob attaches to job; it logs the cause's message, and a null
     * cause shows up as the text "null" inside the log line.
     */
    private object LiveJobErrorLogger : (Throwable?) -> Unit{
    override fun invoke(p1: Throwable?) {
    Logger.logInfo("live-api_job_error: ${p1?.message}")
    }
    }

    /**
     * Only the most recent delayed refresh or the Job created by resetJob is kept here; earlier
     * launches are not reachable through this field.
     */
    private var job: Job? = null

    /**
     * fetchLivePrice ignores every request whose exchangeCode does not equal this string exactly,
     * until setExchangeCode replaces it.
     */
    private var exchangeCode = "NSI/BSE"

    /**
     * A notNull delegate throws if read before it is assigned; init sets it to true, so the
     * refresh loop is on by default.
     */
    private var autoRefresh by Delegates.notNull<Boolean>()

    /**
     * These getters have no backing field and read the private fields on every access, so the
     * fields being declared further down causes no problem.
     */
    val stockDetails: MutableLiveData<ResponseWrapper<StockDetails>>
    get() = _stockDetails
    val orderState: MutableLiveData<ResponseWrapper<OrderTransactionResult>>
    get() = _orderState
    val priroViaTransactionState: MutableLiveData<ResponseWrapper<ResponseMessage>>
    get() = _priroViaTransactionState
    val holdingStatus: MutableLiveData<ResponseWrapper<List<HoldingStatusRequest>>>
    get() = _holdingStatus
    val createPortfolioState: MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>
    get() = _createPortfolioState
    val portfolios: MutableLiveData<ResponseWrapper<List<PortfolioListResponse.Portfolio>>>
    get() = _portfologs


    private var _stockDetails = MutableLiveData<ResponseWrapper<StockDetails>>()
    private var _orderState = MutableLiveData<ResponseWrapper<OrderTransactionResult>>()
    private var _priroViaTransactionState = MutableLiveData<ResponseWrapper<ResponseMessage>>()
    private var _holdingStatus = MutableLiveData<ResponseWrapper<List<HoldingStatusRequest>>>()
    private var _createPortfolioState = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()
    private var _portfologs = MutableLiveData<ResponseWrapper<List<PortfolioListResponse.Portfolio>>>()
    /**
     * On the Main dispatcher, delays and the refetches that follow them start on the main thread;
     * cancelChildren in restartLivePriceFetch and onCleared stops them without cancelling the
     * scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        autoRefresh = true
    }



    private fun fetchLivePrice(request: StockLivePriceRequest){
        if(request.exchangeCode == exchangeCode){
            stockLivePriceUC.execute(object : StatefulObserver<StockLivePriceEntity>(this,true){
                override fun onError(error: Throwable) {
                    // On InternalServerException the user sees a not-traded message and onSuccess
                    // is never reached, so no further refresh is scheduled; the loop stays stopped
                    // until restartLivePriceFetch is called.
                    if(error is InternalServerException){
                        //stop live refreshing here
                        handleError(Exception("Stock is not traded on the selected exchange"))
                    }else{
                        super.onError(error)
                    }
                }

                override fun onSuccess(item: StockLivePriceEntity) {
                    val details = item.toStockDetails()
                    _stockDetails.setValue(ResponseWrapper.success(item.toStockDetails()))
                    // autoRefresh is read now and frozen into the next launch; if it is true, the
                    // loop waits 15000 ms and then calls fetchLivePrice again.
                    fetchLiveStockDetail(request, autoRefresh)
                }

            }, request, 1)
        }

    }

    fun updateOrder(updateOrderRequest: OrderTransactionIdRequest) {
        // On failure the base observer handles the error first, then orderState gets an error
        // carrying error.message; on success it gets the converted item.
        orderTransactionUC.execute(object : StatefulObserver<OrderTransactionIdRequest2>(this){
            override fun onError(error: Throwable) {
                super.onError(error)
                _orderState.setValue(ResponseWrapper.error(null, error.message));
            }

            override fun onSuccess(item: OrderTransactionIdRequest2) {
                val request =  item.toEntity();
                _orderState.setValue(ResponseWrapper.success(item.toEntity()));
            }

        }, updateOrderRequest, 3)
    }

        fun createPortfolio(createPortfolioRequest: CreatePortfolioRequest){
            // Only onSuccess is overridden, so this method never writes an error value into
            // createPortfolioState.
            createPortfolioUC.execute(object : StatefulObserver<CreatePortfolioEntity>(this){
                override fun onSuccess(item: CreatePortfolioEntity) {
                    _createPortfolioState.setValue(ResponseWrapper.success(item.toCreatePortfolio()))
                }

            }, createPortfolioRequest)
        }


    /**
     * Each call launches a separate coroutine and overwrites job; earlier launches keep running
     * unless they are cancelled through the scope. The loop uses the 15000 ms default because
     * fetchLivePrice passes no delay.
     */
    fun fetchLiveStockDetail(
        livePriceRequest: StockLivePriceRequest,
        shouldRefresh: Boolean,
        delayMillis: Long = 15000) {
        job = scope.launch {
            delay(delayMillis)
            // shouldRefresh is the value passed at launch, so when it is false the coroutine still
            // waits the full delay and then ends without fetching.
            if(shouldRefresh){
                fetchLivePrice(livePriceRequest)
            }
        }
    }

    fun fetchHoldingStatus(statusRequest: FetchPriroViaHoldingStatusRequest) {

        fetchPriroViaHoldingStatusUC.execute(object :
            StatefulObserver<ArrayList<FetchPriroViaHoldingStatusRequest2>>(this){

            // super.onError is not called, so the failure is reported only through holdingStatus.
            override fun onError(error: Throwable) {
                _holdingStatus.setValue(ResponseWrapper.error(null, error.message))
            }
            override fun onSuccess(item: ArrayList<FetchPriroViaHoldingStatusRequest2>) {
                _holdingStatus.setValue(ResponseWrapper.success(item.map { it.toEntity() }))
            }

        }, statusRequest)
    }

    fun fetchPortfolios(request: GetAllPortfolioRequest){
        getAllPortfoliosUC.execute(object : StatefulObserver<ArrayList<GetAllPortfolioEntity>>(this,true){
            override fun onError(error: Throwable) {
                _portfologs.setValue(ResponseWrapper.error(null, error.message))
            }

            // Each entity is mapped with toRequest; an empty result still arrives as a success
            // holding an empty list.
            override fun onSuccess(item: ArrayList<GetAllPortfolioEntity>) {
                _portfologs.setValue(ResponseWrapper.success(item.map { it.toRequest() }))
            }

        }, request, 3)
    }


    fun restartLivePriceFetch(stockLivePriceRequest: StockLivePriceRequest){
        // cancel pending refreshes but keep the scope usable for new ones
        scope.coroutineContext.cancelChildren()
        // resetJob runs after the children are cancelled, so it sees a job that is already
        // cancelled or cancelling, or a null job.
        resetJob()
        // The first fetch here runs without any delay; if the request's exchange code does not
        // match exchangeCode, nothing starts and the loop stays stopped.
        fetchLivePrice(stockLivePriceRequest)
    }

    fun setExchangeCode (str: String){
        exchangeCode = str
    }

    override fun onCleared() {
        // Pending delayed refreshes are cancelled here so none can start after the ViewModel is
        // cleared.
        scope.coroutineContext.cancelChildren()
        super.onCleared()
    }

    fun enableAutoRefresh(){
        autoRefresh = true
    }

    /**
     * The change takes effect at the next successful fetch: a refresh that is already waiting
     * still fetches once, and its success then schedules a launch with false that ends without
     * fetching.
     */
    fun disableAutoRefresh(){
        autoRefresh = false
    }

    fun updatePriroViaTransaction(updateOrderRequest: UpdatePriroViaTransactionRequest) {
        updatePriroViaTransactionUC.execute(object : StatefulObserver<TokenRequest>(this){
            // Works like updateOrder: the base observer handles the error first, then
            // priroViaTransactionState gets the message.
            override fun onError(error: Throwable) {
                super.onError(error)
                _priroViaTransactionState.setValue(ResponseWrapper.error(null, error.message));
            }

            override fun onSuccess(item: TokenRequest) {
                val entity = item.toEntity();
                _priroViaTransactionState.setValue(ResponseWrapper.success(item.toEntity()));
            }

        }, updateOrderRequest, 3)
    }

    private fun resetJob(){
        if (job != null) {
            // Traces: an active job is cancelled; a completed job is neither active nor cancelled,
            // so it takes this branch too and cancel has no effect; a cancelled job is replaced by
            // a fresh Job, as is a null job.
            if (job!!.isActive || !job!!.isCancelled) {
                job!!.cancel(CancellationException("Resetting job"))
            } else {
                job = Job()
            }
        } else {
            job = Job()
        }
        // A handler is added on every call; if the job has already completed, kotlinx.coroutines
        // runs it at once, otherwise it runs when the job finishes or is cancelled.
        job!!.invokeOnCompletion(LiveJobErrorLogger)
    }
}
