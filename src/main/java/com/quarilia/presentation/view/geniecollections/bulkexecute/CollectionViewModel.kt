/*
 * Drives the bulk-execute screen for a collection by giving each backend call its own LiveData:
 * collection detail, user portfolios, order submission, transaction update and holding status.
 * Each public load method passes an anonymous StatefulObserver and its request to a use case. The
 * observer maps the result with toCollection, toBuySell or toEntity and writes a ResponseWrapper
 * success into the matching LiveData, or an error where it overrides onError. The methods share no
 * state beyond these fields, so they can be called in any order, and each new result replaces the
 * last value that observers see.
 */
package com.quarilia.presentation.view.geniecollections.bulkexecute

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.data.entity.CollectionModel
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.data.request.common.FetchPriroViaHoldingStatusRequest2
import com.quarilia.data.request.common.OrderTransactionIdRequest2
import com.quarilia.data.request.common.TokenRequest
import com.quarilia.domain.usecase.BrokerOrderUseCase
import com.quarilia.domain.usecase.GetPortfolioDetailUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.PriroViaHoldingStatusUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UpdatePriroViaTransactionUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.geniecollections.GenieCollectionDetailModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.prirovia.model.HoldingStatusRequest
import com.quarilia.prirovia.model.OrderTransactionResult
import com.quarilia.prirovia.model.ResponseMessage
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CollectionViewModel(
    private val getUserPortfolioUC: GetUserPortfolioUseCase,
    private val updatePriroViaTransactionUC: UpdatePriroViaTransactionUseCase,
    private val fetchPriroViaHoldingStatusUC: PriroViaHoldingStatusUseCase,
    private val genieCollectionDetailUC: GetPortfolioDetailUseCase,
    private val orderTransactionUC: BrokerOrderUseCase
) :
    BaseViewModel() {

    /**
     * Public and mutable, so the getters below hand out these same objects and any holder of the
     * view model can also set them.
     */
    val stockOrderLiveData =
        MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    val orderLiveData = MutableLiveData<ResponseWrapper<OrderTransactionResult>>()
    val updateLiveData = MutableLiveData<ResponseWrapper<ResponseMessage>>()
    val holdingsLiveData = MutableLiveData<ResponseWrapper<List<HoldingStatusRequest>>>()
    val collectionLiveData = MutableLiveData<ResponseWrapper<GenieCollectionDetailModel>>()
    private val responseLiveData = MutableLiveData<Any>()
    /**
     * Delegates.notNull throws on read until a value is assigned, which is why init sets it. The
     * JvmName on the setter keeps the generated setter from clashing with the private
     * setAutoRefresh method, which has the same JVM signature.
     */
    @set:JvmName("autoRefreshValue")
    private var autoRefresh by Delegates.notNull<Boolean>()
    private val coroutineScope5: CoroutineScope = CoroutineScope(Dispatchers.Main)


    init {
        setAutoRefresh(true)
    }

    /**
     * Each accessor returns the field itself rather than a copy, so observers registered through
     * the getter or the property see the same updates.
     */
    fun getOrderState(): MutableLiveData<ResponseWrapper<OrderTransactionResult>> {
        return orderLiveData
    }

    fun getUpdateState(): MutableLiveData<ResponseWrapper<ResponseMessage>> {
        return updateLiveData
    }

    fun getHoldingsStatus(): MutableLiveData<ResponseWrapper<List<HoldingStatusRequest>>> {
        return holdingsLiveData
    }

    fun getCollectionState(): MutableLiveData<ResponseWrapper<GenieCollectionDetailModel>> {
        return collectionLiveData
    }

    fun getStockOrderState(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> {
        return stockOrderLiveData
    }

    /**
     * No onError override here, so failures go only to StatefulObserver's default handling and
     * collectionLiveData is not set on error.
     */
    fun loadCollectionDetail(id: Int) {
        genieCollectionDetailUC.execute(object : StatefulObserver<CollectionModel>(this) {
            override fun onNext(t: CollectionModel) {
                val collectionDetailModel = t.toCollection()
                collectionLiveData.value = ResponseWrapper.success(collectionDetailModel)
            }
        }, id)
    }

    fun loadPortfolio(request: GetUserPortfolioRequest) {
        getUserPortfolioUC.execute(object : StatefulObserver<OrderListEntity>(this, true) {
            // super.onError is not called, so this handler only logs and posts an error with no
            // message.
            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                stockOrderLiveData.value = ResponseWrapper.error(null)
            }

            override fun onNext(t: OrderListEntity) {
                val portfolioListResponse = t.toBuySell()
                // A null or empty portfolio list posts nothing, so observers keep whatever value
                // stockOrderLiveData held before.
                if (portfolioListResponse.portfolios != null && portfolioListResponse.portfolios!!.size > 0) {
                    stockOrderLiveData.value = ResponseWrapper.success(portfolioListResponse)
                }
            }
        }, request, 3)
    }

    fun updatePriroViaTransaction(updateOrderRequest: UpdatePriroViaTransactionRequest) {
        updatePriroViaTransactionUC.execute(object : StatefulObserver<TokenRequest>(this, true) {
            // The base handling runs first, then the exception message is passed along in the
            // error wrapper.
            override fun onError(e: Throwable) {
                super.onError(e)
                updateLiveData.value = ResponseWrapper.error(null, e.message)
            }

            override fun onNext(t: TokenRequest) {
                t.toEntity()
                updateLiveData.value = ResponseWrapper.success(t.toEntity())
            }

        }, updateOrderRequest, 3)
    }

    fun submitOrder(updateOrderRequest: OrderTransactionIdRequest) {
        orderTransactionUC.execute(object : StatefulObserver<OrderTransactionIdRequest2>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                orderLiveData.value = ResponseWrapper.error(null, e.message)
            }

            override fun onNext(t: OrderTransactionIdRequest2) {
                t.toEntity()
                orderLiveData.value = ResponseWrapper.success(t.toEntity())
            }
        }, updateOrderRequest, 3)
    }


    fun fetchHoldingStatus(request: FetchPriroViaHoldingStatusRequest) {
        fetchPriroViaHoldingStatusUC.execute(object : StatefulObserver<ArrayList<FetchPriroViaHoldingStatusRequest2>>(
            this,
            true
        ) {

            override fun onError(e: Throwable) {
                holdingsLiveData.value = ResponseWrapper.error(null, e.message)
            }

            // Each element is converted on its own. An empty response still posts a success with
            // an empty list, unlike loadPortfolio.
            override fun onNext(t: ArrayList<FetchPriroViaHoldingStatusRequest2>) {
                val list = t.map {
                    it.toEntity()
                }
                holdingsLiveData.value = ResponseWrapper.success(list)
            }

        }, request)
    }


    /**
     * Only called from init, so autoRefresh is true for the life of the view model unless this is
     * called again.
     */
    private fun setAutoRefresh(autoRefresh: Boolean) {
        this.autoRefresh = autoRefresh
    }
}
