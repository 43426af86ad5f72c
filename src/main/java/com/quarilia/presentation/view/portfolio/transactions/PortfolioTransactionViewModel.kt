/*
 * Backs the portfolio orders screen: it loads paged transaction lists, cancels single or bulk
 * stock and mutual fund orders, and fetches, updates and saves holdings-status and token data
 * through injected use cases. Each public action builds a request and hands it to a use case,
 * either with a StatefulObserver bound to this view model or with success and error lambdas. The
 * mapped result or an error wrapper is then posted to a matching MutableLiveData, so the screen
 * must observe those fields to see anything. The event-bus subscription is kept in a
 * CompositeDisposable that onCleared clears.
 */
package com.quarilia.presentation.view.portfolio.transactions

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.quarilia.data.cloud.request.CancelOrderRequest
import com.quarilia.data.cloud.request.mutualFund.CancelMFRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.FetchOroHoldingsStatusRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.UpdateOroHoldingsRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioTransactionRequest
import com.quarilia.domain.CancelMFUseCase
import com.quarilia.domain.entity.CancelOrderEntity
import com.quarilia.data.entity.PortfolioSummaryMapper
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.data.holding.FetchOroHoldingsStatusEntity
import com.quarilia.domain.usecase.CancelOrderUseCase
import com.quarilia.domain.usecase.CancelOrdersUseCase
import com.quarilia.domain.usecase.PortfolioTransactionUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.StockLivePriceUseCase
import com.quarilia.domain.usecase.StockLivePriceUseCase2
import com.quarilia.domain.usecase.mf.CancelMfUseCase
import com.quarilia.oro.requests.FetchHoldingsStatusAltUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.oro.requests.UpdateHoldingsAltUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2 as MessageResponse
import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel
import com.quarilia.presentation.view.portfolio.holdingsstatus.HoldingsStatusModel
import com.quarilia.presentation.view.stocks.details.StockDetails
import com.quarilia.presentation.view.utils.Logger

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.CancellationException

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * stockLivePriceUC and livePriceUC are plain constructor parameters rather than properties, so the
 * view model keeps no reference to them after construction.
 */
class PortfolioTransactionViewModel(
    private val portfolioTransactionUC: PortfolioTransactionUseCase,
    stockLivePriceUC: StockLivePriceUseCase2,
    livePriceUC: StockLivePriceUseCase,
    private var cancelOrderUC: CancelOrderUseCase,
    private var cancelMFUC: CancelMfUseCase,
    private var bulkCancelUC: CancelOrdersUseCase,
    private var bulkCancelMfOrderUC : CancelMFUseCase,
    private var fetchOroHoldingStatusUC : FetchHoldingsStatusAltUseCase,
    private var saveOroWealthTokenUC : SaveUserTokenUseCase,
    private var updateOroHoldingsStatusUC : UpdateHoldingsAltUseCase
) : BaseViewModel() {

    fun tag() = "pfolio txn view model"
    /**
     * Assigned only inside resetJob, so reading it before the first load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var job : Job

    /**
     * On the first call this creates job A. On the next call A is still active, so it is cancelled
     * instead of replaced. On the call after that, A is cancelled and inactive, so a fresh Job
     * takes its place. Each call adds a completion handler to the current job, and a handler added
     * to a job that has already finished runs at once.
     */
    private fun resetJob(){
        if (this::job.isInitialized) {
            if (job.isActive.not() && job.isCancelled) job = Job()
            else job.cancel(CancellationException("Resetting job"))
        } else {
            job = Job()
        }

        job.invokeOnCompletion {
            Logger.logInfo("live-api_job_error: ${it?.message}")
        }
    }

    /**
     * Lazy, so the container is only built on the first add or on the clear in onCleared.
     */
    private val disposables : CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Both bulk cancel methods post here, so stock and mutual fund bulk results share one stream
     * and an observer cannot tell which call produced a value.
     */
    val bulkCancelResultsLiveData = MutableLiveData<ResponseWrapper<List<MessageResponse2>>>()
    val cancelMFResultsLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    val cancelOrderResultsLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    /**
     * Filled by loadTransactions, while filteredTransactionsLiveData below is filled by
     * loadFilteredTransactions from the same use case, so the two lists never overwrite each
     * other.
     */
    val transactionsLiveData: MutableLiveData<ResponseWrapper<List<PortfolioItem>?>> =
        MutableLiveData()

    val filteredTransactionsLiveData: MutableLiveData<ResponseWrapper<List<PortfolioItem>?>> =
        MutableLiveData()

    val stockQuotesLiveData : MutableLiveData<ResponseWrapper<List<StockDetails>?>> = MutableLiveData()

    val stockDetailsLiveData : MutableLiveData<ResponseWrapper<List<StockDetails>?>> = MutableLiveData()

    /**
     * These getters return the same LiveData objects as the fields above, not copies, so values
     * posted to either name reach both.
     */
    val cancelOrderResultLiveData get() = cancelOrderResultsLiveData

    val cancelMFResultLiveData get() = cancelMFResultsLiveData
    val bulkCancelResultLiveData get() = bulkCancelResultsLiveData

    /**
     * Set only from the event-bus subscription started in observeCancelTransactionEvents.
     */
    val cancelTransactionLiveData : MutableLiveData<ResponseWrapper<String?>> = MutableLiveData()
    val holdingsLiveData : MutableLiveData<ResponseWrapper<List<HoldingsStatusModel>?>> = MutableLiveData()
    /**
     * Same object as holdingsLiveData, so writing through this name updates observers of either.
     */
    val holdingsResultLiveData : MutableLiveData<ResponseWrapper<List<HoldingsStatusModel>?>> get() = holdingsLiveData

    /**
     * Only onSuccess is overridden, so this method never posts an error value to
     * cancelMFResultsLiveData.
     */
    fun cancelMFOrder(orderId : String){

        val request = CancelMFRequest(id = orderId)

        cancelMFUC.execute(object : StatefulObserver<CancelOrderEntity>(this){
            override fun onSuccess(t: CancelOrderEntity) {
                cancelMFResultsLiveData.value = ResponseWrapper.success(t.toModel())
            }
        }, request, 3)
    }

    /**
     * Like cancelMFOrder, this posts only successful results, here to cancelOrderResultsLiveData.
     */
    fun cancelOrder(orderId : String){
        val request = CancelOrderRequest(orderId = orderId)
        cancelOrderUC.execute(object : StatefulObserver<CancelOrderEntity>(this){
            override fun onSuccess(t: CancelOrderEntity) {
                cancelOrderResultsLiveData.value = ResponseWrapper.success(t.toModel())
            }
        }, request, 3)
    }

    /**
     * Each call adds another subscription, so calling it twice posts twice for every matching
     * event. Only NotifyEvent data equal to the string cancel_transaction gets through.
     */
    fun observeCancelTransactionEvents(){
        val disposable = EventBus.subscribeToType(NotifyEvent::class.java).subscribe { event ->
            if(event.data is String && event.data == "cancel_transaction"){
                cancelTransactionLiveData.value = ResponseWrapper.success(event.data)
            }
        }
        disposables.add(disposable)
    }

    /**
     * The incoming requests are rebuilt rather than passed on. Entries whose id is null or empty
     * are dropped: ids a, empty and b give two requests, for a and b.
     */
    fun bulkCancelMFOrders( dataList : List<CancelMFRequest>){
        val updatedTransactionsList = arrayListOf<CancelMFRequest>()
        dataList.forEach {
            if(TextUtils.isEmpty(it.id).not()){
                updatedTransactionsList.add(CancelMFRequest(it.id))
            }
        }

        // transFunction casts the raw response to an array and copies it into a list of
        // CancelOrderEntity. success then maps each entity to a model, and error posts an error
        // wrapper carrying the exception message.
        bulkCancelMfOrderUC.execute(success = { data ->
            bulkCancelResultsLiveData.value = ResponseWrapper.success(data.map {it.toModel()})
            Logger.logDebug("bulk_exe_pending_resp: ${Gson().toJson(data)}")
        }, error = {
            bulkCancelResultsLiveData.value = ResponseWrapper.error(null, it.message)
            Logger.logDebug("bulk_exe_pending_error: ${Gson().toJson(it.message)}")
        }, transFunction = { response ->
            Logger.logDebug("bulk_exe_trans_pending_data: ${Gson().toJson(response)}")
            val successResponse = arrayListOf<CancelOrderEntity>()
            successResponse.addAll((response as Array<*>).toList() as List<CancelOrderEntity>)
            successResponse
        }, param = updatedTransactionsList)
    }

    /**
     * Each returned entity is turned into a HoldingsStatusModel through toRequest. On failure the
     * message is logged and an error wrapper with null data is posted.
     */
    fun fetchOroHoldingsStatus(request: FetchOroHoldingsStatusRequest){
        fetchOroHoldingStatusUC.execute(object : StatefulObserver<ArrayList<FetchOroHoldingsStatusEntity>>(this){
            override fun onSuccess(t: ArrayList<FetchOroHoldingsStatusEntity>) {
                holdingsResultLiveData.value = ResponseWrapper.success(t.map { it.toRequest() })
            }

            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                holdingsResultLiveData.value = ResponseWrapper.error(null)
            }
        }, request)
    }

    /**
     * Mirrors bulkCancelMFOrders for stock orders: it skips null or empty orderId values and posts
     * to the same bulkCancelResultsLiveData.
     */
    fun bulkCancelOrders( dataList : List<CancelOrderRequest>){
        val updatedTransactionsList = arrayListOf<CancelOrderRequest>()
        dataList.forEach {
            if(TextUtils.isEmpty(it.orderId).not()){
                updatedTransactionsList.add(CancelOrderRequest((it.orderId)))
            }
        }

        bulkCancelUC.execute(success = { data ->
            bulkCancelResultsLiveData.value = ResponseWrapper.success(data.map {it.toModel()})
            Logger.logDebug("bulk_exe_pending_resp: ${Gson().toJson(data)}")
        }, error = {
            bulkCancelResultsLiveData.value = ResponseWrapper.error(null, it.message)
            Logger.logDebug("bulk_exe_pending_error: ${Gson().toJson(it.message)}")
        }, transFunction = { response ->
            Logger.logDebug("bulk_exe_trans_pending_data: ${Gson().toJson(response)}")
            val successResponse = arrayListOf<CancelOrderEntity>()
            successResponse.addAll((response as Array<*>).toList() as List<CancelOrderEntity>)
            successResponse
        }, param = updatedTransactionsList)
    }

    /**
     * Calls resetJob before every load. The request takes its arguments in the order lastXdays,
     * pageNumber, pageSize, status.
     */
    fun loadFilteredTransactions(lastXdays: Int, pageNumber: Int, pageSize: Int, status: String) {

        resetJob()
        val request = PortfolioTransactionRequest(lastXdays, pageNumber, pageSize, status)
        portfolioTransactionUC.execute(object :
            StatefulObserver<ArrayList<PortfolioSummaryMapper>>(this) {
            override fun onSuccess(t: ArrayList<PortfolioSummaryMapper>) {
                filteredTransactionsLiveData.value = ResponseWrapper.success(t.map {
                    it.toPortfolioSummary()
                })
            }


            override fun onError(e: Throwable) {
                filteredTransactionsLiveData.value = ResponseWrapper.error(null)
            }

        }, request)
    }

     /**
      * Same flow as loadFilteredTransactions, with its result and failures going to
      * transactionsLiveData.
      */
     fun loadTransactions(lastXdays: Int, pageNumber: Int, pageSize: Int, status: String) {

         resetJob()

         val request = PortfolioTransactionRequest(lastXdays, pageNumber, pageSize, status)
        portfolioTransactionUC.execute(object :
            StatefulObserver<ArrayList<PortfolioSummaryMapper>>(this) {
            override fun onSuccess(t: ArrayList<PortfolioSummaryMapper>) {
                transactionsLiveData.value = ResponseWrapper.success(t.map {
                    it.toPortfolioSummary()
                })
            }

            override fun onError(e: Throwable) {
                transactionsLiveData.value = ResponseWrapper.error(null)
            }

        }, request)
    }

    /**
     * The base observer's onError runs first. After that the error wrapper, carrying the exception
     * message, is posted to saveTokenLiveData.
     */
    fun saveOroWealthUserToken(emptyRequest: SaveOroWealthUserTokenRequest){
        saveOroWealthTokenUC.execute(object : StatefulObserver<SaveOroWealthUserTokenEntity>(this){
            override fun onSuccess(t: SaveOroWealthUserTokenEntity) {
                saveTokenLiveData.value = ResponseWrapper.success(t.toModel())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                saveTokenLiveData.value = ResponseWrapper.error(null, e.message)
            }
        }, emptyRequest, 3)
    }

    /**
     * saveTokenLiveData is declared below, but it is initialised during construction, before any
     * caller can use this accessor.
     */
    fun saveTokenStatusLiveData() : MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel?>?> = saveTokenLiveData
    val saveTokenLiveData : MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel?>?> = MutableLiveData()

    /**
     * Delegates.notNull throws IllegalStateException if read before being set, so the init block
     * assigns it straight away.
     */
    private var autoRefresh: Boolean by Delegates.notNull()

    private val viewModelScope = CoroutineScope(Dispatchers.Main)

    /**
     * Init blocks and property initialisers run in declaration order, so every field above is
     * already built when this block runs.
     */
    init {
        Logger.logDebug("vm_debug_tag: ${PortfolioTransactionViewModel::class.java.simpleName}")
        autoRefresh = true
    }

    /**
     * A fresh screen starts with auto refresh on.
     */
    fun initData() = resumeAutoRefresh()

    // The order pages under the names the transactions tab asks for them by

    fun getTransactions(page: Int, size: Int, portfolioId: Int, status: String) =
        loadTransactions(page, size, portfolioId, status)

    /**
     * Forwards its arguments unchanged to loadFilteredTransactions, so results arrive in
     * filteredTransactionsLiveData.
     */
    fun geFilteredTransactions(page: Int, size: Int, portfolioId: Int, status: String) =
        loadFilteredTransactions(page, size, portfolioId, status)

    /**
     * resumeAutoRefresh and pauseAutoRefresh only flip the autoRefresh flag; neither starts or
     * stops any request.
     */
    fun resumeAutoRefresh() {
        autoRefresh = true
    }

    fun pauseAutoRefresh() {
        autoRefresh = false
    }

    /**
     * Success posts the entity's model. Failure logs the message and posts an error wrapper with
     * null data.
     */
    fun updateOroHoldings(request: UpdateOroHoldingsRequest){
        updateOroHoldingsStatusUC.execute(object : StatefulObserver<OroSetupTokenEntity>(this){
            override fun onSuccess(t: OroSetupTokenEntity) {
                updateHoldingsLiveData.value = ResponseWrapper.success(t.toModel())
            }

            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                updateHoldingsLiveData.value = ResponseWrapper.error(null)
            }
        }, request, 3)
    }

    /**
     * Returns the same object as updateHoldingsLiveData, which is initialised at construction even
     * though it is declared after this accessor.
     */
    fun updateHoldingsStatusLiveData() : MutableLiveData<ResponseWrapper<MessageResponse?>?> = updateHoldingsLiveData
    val updateHoldingsLiveData : MutableLiveData<ResponseWrapper<MessageResponse?>?> = MutableLiveData()

    /**
     * clear disposes the event-bus subscriptions but keeps the container usable, and it runs
     * before the base class cleanup.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
