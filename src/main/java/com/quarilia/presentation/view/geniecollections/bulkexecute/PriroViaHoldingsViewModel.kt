/*
 * Connects four prirovia use cases to the UI. Each action method starts its use case with a
 * StatefulObserver tied to this view model, and the observer's callbacks convert the response and
 * post it into one LiveData field. Screens read results only through the getter methods, and
 * several pairs of getters return the very same LiveData object, so an observer attached through
 * either name sees identical posts. The action methods share no state with each other and need no
 * particular call order.
 */
package com.quarilia.presentation.view.geniecollections.bulkexecute

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.data.request.common.FetchPriroViaHoldingStatusRequest2
import com.quarilia.data.request.common.OrderTransactionIdRequest2
import com.quarilia.data.request.common.TokenRequest
import com.quarilia.domain.usecase.BrokerOrderUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.PriroViaHoldingStatusUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UpdatePriroViaTransactionUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.prirovia.model.HoldingStatusRequest
import com.quarilia.prirovia.model.OrderTransactionResult
import com.quarilia.prirovia.model.ResponseMessage
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Exposes one LiveData per prirovia call (portfolio, order placement, transaction update, holding
 * status). Each use case result is posted to it as a ResponseWrapper success or error.
 */
class PriroViaHoldingsViewModel(getUserPortfolioUC: GetUserPortfolioUseCase, updatePriroViaTransactionUC: UpdatePriroViaTransactionUseCase, fetchPriroViaHoldingStatusUC: PriroViaHoldingStatusUseCase, orderTransactionUC: BrokerOrderUseCase) : BaseViewModel() {

    private var userPortfolioUseCase: GetUserPortfolioUseCase = getUserPortfolioUC
    private val updatePriroViaTransactionUseCase: UpdatePriroViaTransactionUseCase =
        updatePriroViaTransactionUC
    private val fetchHoldingStatusUseCase: PriroViaHoldingStatusUseCase = fetchPriroViaHoldingStatusUC
    private val orderTransactionUseCase: BrokerOrderUseCase = orderTransactionUC
    /**
     * Delegates.notNull makes any read before the first assignment throw IllegalStateException;
     * the init block assigns true so reads after construction succeed.
     */
    private var autoRefresh: Boolean by Delegates.notNull()

    /**
     * Filled only by loadUserPortfolio and returned by both getPortfolioLiveData and
     * getPortfolioStateLiveData.
     */
    private var portfolioLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    private val orderIdLiveData = MutableLiveData<Any>()
    /**
     * Filled only by placeOrder and returned by both getHoldingLiveData and getHoldingLiveDataAlt.
     */
    private var holdingLiveData = MutableLiveData<ResponseWrapper<OrderTransactionResult>>()
    /**
     * Filled only by updatePriroViaTransaction and returned by both getOrderLiveData and
     * getOrderStatusLiveData.
     */
    private var orderStatusLiveData =MutableLiveData<ResponseWrapper<ResponseMessage>>()
    /**
     * Filled only by fetchHoldingStatus and returned by both getHoldingsStatus and
     * getHoldingsLiveData.
     */
    private var holdingsStatus = MutableLiveData<ResponseWrapper<List<HoldingStatusRequest>>>()

    private val scope = CoroutineScope(Dispatchers.Main)




    init {
        autoRefresh = true

    }


    /**
     * Success converts the OrderTransactionIdRequest2 with toEntity into an OrderTransactionResult
     * and posts it; failure lets the base observer handle the error first, then posts an error
     * with null data and the exception message, which may itself be null. LiveData.setValue must
     * run on the main thread, so the callbacks have to be delivered there.
     */
    fun placeOrder(updateOrderRequest: OrderTransactionIdRequest){
        orderTransactionUseCase.execute(object :
            StatefulObserver<OrderTransactionIdRequest2>(this@PriroViaHoldingsViewModel) {
            override fun onSuccess(response: OrderTransactionIdRequest2) {
                val entity = response.toEntity()
                holdingLiveData.setValue(ResponseWrapper.success(response.toEntity()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                holdingLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        },updateOrderRequest, 3)
    }

    fun fetchHoldingStatus(statusRequest: FetchPriroViaHoldingStatusRequest){
        fetchHoldingStatusUseCase.execute(object :
            StatefulObserver<ArrayList<FetchPriroViaHoldingStatusRequest2>>(this@PriroViaHoldingsViewModel, true) {
            // Each element is converted with toEntity in list order; an empty response still posts
            // a success holding an empty list.
            override fun onSuccess(response: ArrayList<FetchPriroViaHoldingStatusRequest2>) {
                holdingsStatus.setValue(ResponseWrapper.success(response.map { t -> t.toEntity() }))
            }
            override fun onError(e: Throwable) {
                // Only this LiveData receives the error, carrying the exception message and null
                // data.
                holdingsStatus.setValue(ResponseWrapper.error(null, e.message))
            }
        },statusRequest)
    }

    fun getHoldingsStatus(): MutableLiveData<ResponseWrapper<List<HoldingStatusRequest>>> {
        return holdingsStatus
    }

    fun getHoldingsLiveData(): MutableLiveData<ResponseWrapper<List<HoldingStatusRequest>>>{
        return holdingsStatus
    }

    fun getPortfolioLiveData(): MutableLiveData<ResponseWrapper<PortfolioListResponse>>{
        return portfolioLiveData
    }

    fun getHoldingLiveData(): MutableLiveData<ResponseWrapper<OrderTransactionResult>> {
        return holdingLiveData
    }

    fun getOrderLiveData(): MutableLiveData<ResponseWrapper<ResponseMessage>> {
        return orderStatusLiveData
    }

    fun getHoldingLiveDataAlt(): MutableLiveData<ResponseWrapper<OrderTransactionResult>> {
        return holdingLiveData
    }

    /**
     * The OrderListEntity is converted with toBuySell before the portfolio list is checked.
     */
    fun  loadUserPortfolio(emptyRequest: GetUserPortfolioRequest) {

        userPortfolioUseCase.execute(object :
            StatefulObserver<OrderListEntity>(this@PriroViaHoldingsViewModel, true) {
            override fun onSuccess(response: OrderListEntity) {
                val responseData = response.toBuySell()
                // A success is posted only when the portfolio list is non-null with at least one
                // entry; a null or empty list posts nothing, so observers keep whatever value they
                // last saw.
                if (responseData.portfolios != null && responseData.portfolios!!.size > 0) {
                    portfolioLiveData.setValue(
                        ResponseWrapper.success(
                            responseData
                        )
                    )
                }
            }

            override fun onError(e: Throwable) {
                // e.message is nullable and toString on null yields the text "null", so an
                // exception without a message logs exactly that.
                Logger.logInfo(e.message.toString())
                // Unlike the other error paths, no message is attached here, only a null-data
                // error.
                portfolioLiveData.setValue(ResponseWrapper.error(null))
            }
        },emptyRequest, 3)
    }

    fun getPortfolioStateLiveData(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> {
        return portfolioLiveData
    }

    fun getOrderStatusLiveData(): MutableLiveData<ResponseWrapper<ResponseMessage>> {
        return orderStatusLiveData
    }



    /**
     * The TokenRequest response is converted with toEntity into a ResponseMessage for
     * orderStatusLiveData; an error is first passed to the base observer, then posted with the
     * exception message.
     */
    fun updatePriroViaTransaction(updateOrderRequest: UpdatePriroViaTransactionRequest) {
        updatePriroViaTransactionUseCase.execute(object :
            StatefulObserver<TokenRequest>(this@PriroViaHoldingsViewModel) {
            override fun onSuccess(response: TokenRequest) {
                val entity = response.toEntity()
                orderStatusLiveData.setValue(ResponseWrapper.success(response.toEntity()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                orderStatusLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        },updateOrderRequest, 3)
    }

}
