/*
 * Runs portfolio-related use cases and publishes each outcome as a ResponseWrapper in one
 * MutableLiveData per result type. Every request method hands its use case an anonymous
 * StatefulObserver built with this ViewModel, and that observer's onSuccess maps the returned
 * entity to a presentation model before setting the value. Failures take one of two paths: some
 * methods leave them to the StatefulObserver defaults and write nothing, while others write an
 * error wrapper. Each LiveData field is exposed through two getters that return the same instance.
 */
package com.quarilia.presentation.view.portfolio.detail

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.DashboardItemMapper
import com.quarilia.data.entity.GenieRecommendEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.data.entity.PortfolioMapper
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GenieRecommendationRequest
import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.AddUserPriroViaAuthIdRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.CreateConnectTransactionIdRequest
import com.quarilia.data.request.common.CreateHoldingsTransactionIdRequest2
import com.quarilia.data.request.common.PriroViaAuthRequest
import com.quarilia.domain.usecase.AddUserPriroViaAuthIdUseCase
import com.quarilia.domain.usecase.ConnectTransactionIdUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GenieRecommendationUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.PortfolioTemplateUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.GenieAllocationUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendData
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.prirovia.model.HoldingsTransactionResult
import com.quarilia.prirovia.model.MessageResponse2

/**
 * Takes seven use cases through its constructor and keeps each in a private field, so the caller
 * decides which use case instances this ViewModel runs.
 */
public class PortfolioViewModel(
    genieRecommendationUC: GenieRecommendationUseCase,
    createPortfolioUC: CreatePortfolioUseCase,
    geniePortfolioUC: PortfolioTemplateUseCase,
    genieAllocationUC: GenieAllocationUseCase,
    createConnectTransactionIdUC: ConnectTransactionIdUseCase,
    addPriroViaAuthIdUC: AddUserPriroViaAuthIdUseCase,
    getUserPortfolioUC: GetUserPortfolioUseCase
) :
    BaseViewModel() {
    /**
     * Declared without initializers and assigned in init; as vals, each must be assigned exactly
     * once there or the class does not compile.
     */
    private val genieRecommendationUseCase: GenieRecommendationUseCase
    private val createPortfolioUseCase: CreatePortfolioUseCase
    private val geniePortfolioUseCase: PortfolioTemplateUseCase
    private val genieAllocationUseCase: GenieAllocationUseCase
    private val createConnectTransactionIdUseCase: ConnectTransactionIdUseCase
    private val addPriroViaAuthIdUseCase: AddUserPriroViaAuthIdUseCase
    private val getUserPortfolioUseCase: GetUserPortfolioUseCase
    /**
     * Each stream starts with no value, so an observer receives nothing until the matching request
     * first succeeds or, for the methods that handle errors, fails.
     */
    private var createPortfolioResult = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()
    private var recommendationResult = MutableLiveData<ResponseWrapper<RecommendationModel>>()
    private var templateResult = MutableLiveData<ResponseWrapper<ShortSellDetails>>()
    private var onboardingRecommendResult = MutableLiveData<ResponseWrapper<GenieRecommendData>>()
    private var priroViaAuthResult = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    private var connectTransactionResult = MutableLiveData<ResponseWrapper<HoldingsTransactionResult>>()
    private var stocksBuySellResult = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()

    init {
        genieRecommendationUseCase = genieRecommendationUC
        createPortfolioUseCase = createPortfolioUC
        geniePortfolioUseCase = geniePortfolioUC
        genieAllocationUseCase = genieAllocationUC
        this.createConnectTransactionIdUseCase = createConnectTransactionIdUC
        this.addPriroViaAuthIdUseCase = addPriroViaAuthIdUC
        this.getUserPortfolioUseCase = getUserPortfolioUC
    }

    /**
     * Only success is handled here. On failure the StatefulObserver defaults run and
     * priroViaAuthResult is left unchanged.
     */
    fun addPriroViaAuthId(request: AddUserPriroViaAuthIdRequest) {
        // The use case is typed on PriroViaAuthRequest, and result.toEntity() turns that into the
        // MessageResponse2 the LiveData holds; setValue works only on the main thread, so this
        // callback must be delivered there.
        addPriroViaAuthIdUseCase.execute(object : StatefulObserver<PriroViaAuthRequest>(this) {
            override fun onSuccess(result: PriroViaAuthRequest) {
                getPriroViaAuthLiveData().setValue(ResponseWrapper.success(result.toEntity()))
            }
        }, request)
    }

    fun getPriroViaAuthResult(): MutableLiveData<ResponseWrapper<MessageResponse2>> {
        return priroViaAuthResult
    }

    fun getConnectTransactionResult(): MutableLiveData<ResponseWrapper<HoldingsTransactionResult>> {
        return connectTransactionResult
    }

    /**
     * Like addPriroViaAuthId, this writes to connectTransactionResult only on success.
     */
    fun createConnectTransactionId(createPortfolioRequest: CreateConnectTransactionIdRequest) {
        // Same shape as addPriroViaAuthId: the CreateHoldingsTransactionIdRequest2 result is
        // converted with toEntity() into a HoldingsTransactionResult, and a failure leaves the
        // LiveData as it was.
        createConnectTransactionIdUseCase.execute(object :
            StatefulObserver<CreateHoldingsTransactionIdRequest2>(this) {
            override fun onSuccess(result: CreateHoldingsTransactionIdRequest2) {
                getConnectTransactionLiveData().setValue(ResponseWrapper.success(result.toEntity()))
            }
        }, createPortfolioRequest)
    }

    /**
     * Maps the CreatePortfolioEntity with toCreatePortfolio(); with no onError override, an
     * observer of createPortfolioResult only ever sees success wrappers.
     */
    fun createPortfolio(createPortfolioRequest: CreatePortfolioRequest) {
        createPortfolioUseCase.execute(object : StatefulObserver<CreatePortfolioEntity>(this) {
            override fun onSuccess(result: CreatePortfolioEntity) {
                getCreatePortfolioLiveData().setValue(ResponseWrapper.success(result.toCreatePortfolio()))
            }
        }, createPortfolioRequest)
    }

    fun getCreatePortfolioResult(): MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>> {
        return createPortfolioResult
    }

    fun getOnboardingRecommendResult(): MutableLiveData<ResponseWrapper<GenieRecommendData>> {
        return onboardingRecommendResult
    }

    /**
     * Passes user_id straight to the use case and writes the mapped GenieRecommendData to
     * onboardingRecommendResult, not recommendationResult; failures fall to the StatefulObserver
     * defaults.
     */
    fun fetchGenieAllocation(user_id: String) {
        genieAllocationUseCase.execute(object : StatefulObserver<GenieRecommendEntity>(this) {
            override fun onSuccess(entity: GenieRecommendEntity) {
                getOnboardingRecommendLiveData().setValue(ResponseWrapper.success(entity.toModel()))
            }
        }, user_id)
    }

    /**
     * This fetch writes an error wrapper on failure, so observers can tell a
     * failure apart from a pending request.
     */
    fun fetchGenieRecommendation(genieRecommendationRequest: GenieRecommendationRequest) {
        genieRecommendationUseCase.execute(object : StatefulObserver<PortfolioMapper>(this) {
            override fun onSuccess(result: PortfolioMapper) {
                result.toViewModel()
                getRecommendationLiveData().setValue(ResponseWrapper.success(result.toViewModel()))
            }

            override fun onError(e: Throwable) {
                // super runs first so the default failure handling still applies, unlike the
                // template and user portfolio fetches; the wrapper then carries null data and
                // e.message, which may itself be null.
                super.onError(e)
                getRecommendationLiveData().setValue(ResponseWrapper.error(data = null, e.message))
            }
        }, genieRecommendationRequest)
    }

    fun fetchPortfolioTemplate(genieRecommendationRequest: GetPortfolioTemplateRequest) {
        geniePortfolioUseCase.execute(object : StatefulObserver<DashboardItemMapper>(this) {
            // A failure hides the loader and writes an error wrapper, skipping super.onError.
            // Observers can therefore tell a failure apart from a request still in progress.
            override fun onError(e: Throwable) {
                // Qualified so the ViewModel's stopLoading is called rather than any member of the
                // anonymous observer; because super.onError is skipped, this line alone hides the
                // loader.
                this@PortfolioViewModel.stopLoading()
                getTemplateResult().setValue(ResponseWrapper.error(data = null, e.message))
            }

            override fun onSuccess(result: DashboardItemMapper) {
                result.toDashboardItem()
                // The DashboardItemMapper result becomes the ShortSellDetails that templateResult
                // holds.
                getTemplateResult().setValue(ResponseWrapper.success(result.toDashboardItem()))
            }
        }, genieRecommendationRequest)
    }

    /**
     * Paired with getRecommendationLiveData, through which fetchGenieRecommendation writes.
     */
    fun getRecommendationResult(): MutableLiveData<ResponseWrapper<RecommendationModel>> {
        return recommendationResult
    }


    /**
     * Same instance as getPriroViaAuthResult; the success callback writes through this getter, so
     * either one may be observed.
     */
    fun getPriroViaAuthLiveData(): MutableLiveData<ResponseWrapper<MessageResponse2>> {
        return priroViaAuthResult
    }

    fun getConnectTransactionLiveData(): MutableLiveData<ResponseWrapper<HoldingsTransactionResult>> {
        return connectTransactionResult
    }

    fun getCreatePortfolioLiveData(): MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>> {
        return createPortfolioResult
    }

    fun getOnboardingRecommendLiveData(): MutableLiveData<ResponseWrapper<GenieRecommendData>> {
        return onboardingRecommendResult
    }

    /**
     * Returns the same stream as getStocksBuySellLiveData; fetchUserPortfolio writes both success
     * and error wrappers through this one.
     */
    fun getStocksBuySellData(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> {
        return stocksBuySellResult
    }

    fun getRecommendationLiveData(): MutableLiveData<ResponseWrapper<RecommendationModel>> {
        return recommendationResult
    }

    fun getTemplateResult(): MutableLiveData<ResponseWrapper<ShortSellDetails>> {
        return templateResult
    }


    fun fetchUserPortfolio(emptyRequest: GetUserPortfolioRequest) {
        // Returning execute's value compiles only because it matches this function's implicit Unit
        // return type; the trailing 3 is an extra argument this execute overload takes alongside
        // the request.
        return getUserPortfolioUseCase.execute(object : StatefulObserver<OrderListEntity>(this) {
            // As with the template fetch, a failure writes an error wrapper and bypasses
            // super.onError. The log line reads "null" when the throwable has no message.
            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                this@PortfolioViewModel.stopLoading()
                getStocksBuySellData().setValue(ResponseWrapper.error(data = null, e.message))
            }

            override fun onSuccess(result: OrderListEntity) {
                // toBuySell() converts the OrderListEntity into the PortfolioListResponse stored
                // in stocksBuySellResult.
                val response = result.toBuySell()
                getStocksBuySellData().setValue(ResponseWrapper.success(response))
            }
        }, emptyRequest, 3)
    }

    fun getStocksBuySellLiveData(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> {
        return stocksBuySellResult
    }


    /**
     * Last of the paired getters; it returns the templateResult that fetchPortfolioTemplate fills
     * through getTemplateResult.
     */
    fun getTemplateLiveData(): MutableLiveData<ResponseWrapper<ShortSellDetails>> {
        return templateResult

    }
}
