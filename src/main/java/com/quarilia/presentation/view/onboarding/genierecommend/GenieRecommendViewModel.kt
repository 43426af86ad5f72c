/*
 * Runs genie portfolio, broker order and holding calls for the recommendation screens and
 * publishes each outcome as a ResponseWrapper in its own LiveData. Each public method passes a
 * request to one use case along with an anonymous StatefulObserver bound to this ViewModel. On
 * success the observer converts the response with toEntity, toCreatePortfolio or toRequest and
 * posts it. Four of the five methods also override onError to post an error that carries only the
 * exception message. Screens observe the public getters to react.
 */
package com.quarilia.presentation.view.onboarding.genierecommend

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.InvestModeGeniePfRequest
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.data.entity.CreatePortfolioDraft
import com.quarilia.profile.entity.ModelEntry
import com.quarilia.data.request.common.FetchPriroViaHoldingStatusRequest2
import com.quarilia.data.request.common.OrderTransactionIdRequest2
import com.quarilia.data.request.common.TokenRequest
import com.quarilia.domain.usecase.BrokerOrderUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetGeniePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.InvestModeGeniePfUseCase
import com.quarilia.domain.usecase.PriroViaHoldingStatusUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UpdatePriroViaTransactionUseCase
import com.quarilia.domain.usecase.GenieAllocationUseCase
import com.quarilia.profile.dto.Rank
import com.quarilia.prirovia.model.HoldingStatusRequest
import com.quarilia.prirovia.model.OrderTransactionResult
import com.quarilia.prirovia.model.ResponseMessage
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.utils.Logger

class GenieRecommendViewModel(
    genieAllocationUC: GenieAllocationUseCase,
    private val genieBuyPortfolioUC: GetGeniePortfolioUseCase,
    createPortfolioUC: CreatePortfolioUseCase,
    getUserPortfolioUC: GetUserPortfolioUseCase,
    private val updatePriroViaTransactionUC : UpdatePriroViaTransactionUseCase,
    private val fetchPriroViaHoldingStatusUC: PriroViaHoldingStatusUseCase,
    private val orderTransactionUC: BrokerOrderUseCase,
    private val investModeGeniePfUC: InvestModeGeniePfUseCase
) : BaseViewModel() {

    /**
     * Logs this class's simple name under a fixed debug tag each time an instance is created.
     */
    init{
        Logger.logDebug("vm_debug_tag: " + GenieRecommendViewModel::class.java.simpleName)
    }

    private val portfolioCreateLiveData = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()
    /**
     * Each getter returns the MutableLiveData object itself, not a read-only view. Writes through
     * it, as fetchHoldingStatus makes via holdingsState, reach the same observers.
     */
    val portfolioCreateState get() = portfolioCreateLiveData
    private val orderResultLiveData = MutableLiveData<ResponseWrapper<OrderTransactionResult>>()
    val orderState get() = orderResultLiveData
    private val priroViaUpdateLiveData = MutableLiveData<ResponseWrapper<ResponseMessage>>()
    val priroViaUpdateState get() = priroViaUpdateLiveData

    private val holdingsLiveData = MutableLiveData<ResponseWrapper<List<HoldingStatusRequest>>>()
    val holdingsState get() = holdingsLiveData

    private val investResultLiveData = MutableLiveData<ResponseWrapper<Rank>>()
    val investState get() = investResultLiveData

    /**
     * Maps the draft to the create-portfolio response shape before posting. This observer has no
     * onError override, so a failure goes only through StatefulObserver's own handling and
     * portfolioCreateState gets no error value.
     */
    fun loadGeniePortfolio(geniePortfolioRequest: GeniePortfolioRequest) {
        genieBuyPortfolioUC.execute(object : StatefulObserver<CreatePortfolioDraft>(this) {
            override fun onNext(createPortfolioDraft: CreatePortfolioDraft) {
                portfolioCreateLiveData.value = ResponseWrapper.success(createPortfolioDraft.toCreatePortfolio())
            }
        }, geniePortfolioRequest)
    }
    /**
     * The use case emits OrderTransactionIdRequest2, which toEntity turns into the
     * OrderTransactionResult that orderState carries. The value retries = 3 is handed to execute
     * along with the request.
     */
    fun submitOrder(updateOrderRequest: OrderTransactionIdRequest) {
        orderTransactionUC.execute(
            object : StatefulObserver<OrderTransactionIdRequest2>(this) {
            // super.onError runs first, so the base observer's handling happens before the error
            // is posted. The wrapper gets null data and e.message, which can itself be null.
            override fun onError(e: Throwable) {
                super.onError(e)
                orderResultLiveData.value = ResponseWrapper.error(null, e.message)
            }

            override fun onNext(orderTransactionIdRequest: OrderTransactionIdRequest2) {
                orderTransactionIdRequest.toEntity()
                orderResultLiveData.value = ResponseWrapper.success(orderTransactionIdRequest.toEntity())
            }
        },updateOrderRequest, retries = 3)
    }

    fun fetchHoldingStatus(fetchPriroViaHoldingStatusRequest: FetchPriroViaHoldingStatusRequest) {
        // Like updatePriroViaTransaction, this passes true as the second StatefulObserver
        // argument. Its onError does not call super, so for a failure here only holdingsState
        // receives anything from this observer.
        fetchPriroViaHoldingStatusUC.execute(object : StatefulObserver<ArrayList<FetchPriroViaHoldingStatusRequest2>>(this, true) {
            override fun onError(e: Throwable) {
                holdingsState.value = ResponseWrapper.error(null, e.message)
            }

            override fun onNext(holdingsStatus: java.util.ArrayList<FetchPriroViaHoldingStatusRequest2>) {
                // Each element is mapped with toEntity. An empty response list therefore posts a
                // successful empty list, not an error.
                holdingsState.value = ResponseWrapper.success(holdingsStatus.map { it.toEntity() })
            }
        },fetchPriroViaHoldingStatusRequest)
    }

    /**
     * Converts the ModelEntry response with toRequest into the Rank that investState carries.
     * retries = 3 is passed to execute, as in submitOrder.
     */
    fun investInGeniePortfolio(request: InvestModeGeniePfRequest) {
        investModeGeniePfUC.execute(object : StatefulObserver<ModelEntry>(this) {

            override fun onError(e: Throwable) {
                // The base handling runs before the error wrapper is posted, matching the other
                // observers that call super.
                super.onError(e)
                investResultLiveData.value = ResponseWrapper.error(null, e.message)
            }

            override fun onNext(investModeResponse: ModelEntry) {
                investModeResponse.toRequest()
                investResultLiveData.value = ResponseWrapper.success(investModeResponse.toRequest())
            }
        },request, retries = 3)
    }

    /**
     * Posts the TokenRequest response, converted with toEntity into a ResponseMessage, on
     * priroViaUpdateState. Errors are posted after super.onError with null data and the exception
     * message.
     */
    fun updatePriroViaTransaction(updateOrderRequest: UpdatePriroViaTransactionRequest) {
        updatePriroViaTransactionUC.execute(object : StatefulObserver<TokenRequest>(this,true) {
            override fun onError(e: Throwable) {
                super.onError(e)
                priroViaUpdateLiveData.value = ResponseWrapper.error(null, e.message)
            }

            override fun onNext(updateResponse: TokenRequest) {
                updateResponse.toEntity()
                priroViaUpdateLiveData.value = ResponseWrapper.success(updateResponse.toEntity())
            }
        }, updateOrderRequest, retries = 3)
    }
}
