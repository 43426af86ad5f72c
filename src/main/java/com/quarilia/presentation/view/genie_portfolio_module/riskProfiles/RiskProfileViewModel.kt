/*
 * Runs eight use cases for the risk-profile screens and turns each result into a ResponseWrapper
 * on a MutableLiveData that the view observes. Every method builds a StatefulObserver bound to
 * this view model and passes it, with the caller's request, to one use case. In onSuccess that
 * observer maps the entity to a view-layer type and calls setValue. The methods share no state
 * beyond these LiveData fields and can be called in any order; a repeat call overwrites the
 * previous value. Each method handles errors in its own way, so failure behaviour differs from
 * call to call.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles

import androidx.lifecycle.MutableLiveData
import com.quarilia.error.model.ConflictException
import com.quarilia.error.model.NotFoundException
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.cloud.request.GenieRecommendationRequest
import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.onboarding.login.GeniePieChartSectorListRequest
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.DashboardItemMapper
import com.quarilia.data.entity.GenieRecommendEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.data.entity.PortfolioMapper
import com.quarilia.profile.entity.InvestmentHorizon
import com.quarilia.profile.entity.InvestmentProfile
import com.quarilia.domain.entity.profile.RiskTolerance
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GenieRecommendationUseCase
import com.quarilia.domain.usecase.GetGeniePieChartUseCase
import com.quarilia.domain.usecase.GetUserListUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.PortfolioTemplateUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.GenieAllocationUseCase
import com.quarilia.domain.usecase.UserSummaryListUseCase
import com.quarilia.profile.dto.ClientProfile
import com.quarilia.profile.dto.InvestmentHorizonModel
import com.quarilia.profile.dto.RiskToleranceModel
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendData
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger

class RiskProfileViewModel(
    genieRecommendationUC: GenieRecommendationUseCase,
    getUserPortfolioUC: GetUserPortfolioUseCase,
    createPortfolioUC: CreatePortfolioUseCase,
    geniePortfolioUC: PortfolioTemplateUseCase,
    genieAllocationUC: GenieAllocationUseCase,
    getUserToleranceUC: UserSummaryListUseCase,
    getUserInvestmentHorizonUC: GetUserListUseCase,
    geniePieChartSectorUC: GetGeniePieChartUseCase
) :
    BaseViewModel() {

    /**
     * Constructor arguments are copied into private fields; each use case is used by exactly one
     * method below.
     */
    private val genieRecommendationUseCase = genieRecommendationUC
    private val getUserPortfolioUseCase = getUserPortfolioUC
    private val createPortfolioUseCase = createPortfolioUC
    private val geniePortfolioUseCase = geniePortfolioUC
    private val genieAllocationUseCase = genieAllocationUC
    private val getUserToleranceUseCase = getUserToleranceUC
    private val getUserInvestmentHorizonUseCase = getUserInvestmentHorizonUC
    private val geniePieChartSectorUseCase = geniePieChartSectorUC


    /**
     * Each field is written by one method only: genieResultLiveData by loadUserPortfolio,
     * portfolioResultLiveData by loadGenieRecommendation, recommendLiveData by
     * loadGenieAllocation, and allocationItemsResultLiveData by loadUserTolerance.
     */
    val genieResultLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    val createPortfolioResultLiveData = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()
    val portfolioResultLiveData = MutableLiveData<ResponseWrapper<RecommendationModel>>()
    val templateResultLiveData = MutableLiveData<ResponseWrapper<ShortSellDetails>>()
    val recommendLiveData = MutableLiveData<ResponseWrapper<GenieRecommendData>>()
    val allocationItemsResultLiveData = MutableLiveData<ResponseWrapper<List<RiskToleranceModel>>>()
    val investmentHorizonLiveData = MutableLiveData<ResponseWrapper<List<InvestmentHorizonModel>>>()
    val pieChartResultLiveData = MutableLiveData<ResponseWrapper<ClientProfile>>()


    fun loadUserPortfolio(emptyRequest: GetUserPortfolioRequest) {

        // The extra true argument is also passed by loadUserTolerance and loadInvestmentHorizon;
        // the other methods use the one-argument StatefulObserver constructor.
        getUserPortfolioUseCase.execute(object : StatefulObserver<OrderListEntity>(this, true){
            override fun onSuccess(orderList: OrderListEntity) {
                val portfolioList = orderList.toBuySell()
                // A response whose portfolios is null posts nothing, so observers keep the
                // previous value and get no update.
                if(portfolioList.portfolios != null)
                    genieResultLiveData.setValue(ResponseWrapper.success(portfolioList))
            }
            override fun onError(error: Throwable) {
                Logger.logInfo(error.message.toString())
                // A NotFoundException is logged and then dropped; any other error is passed to
                // this view model's showError.
                if(error is NotFoundException)
                else
                    this@RiskProfileViewModel.showError(error)
            }
        },emptyRequest)
    }


    fun createPortfolio( createPortfolioRequest: CreatePortfolioRequest) {
        createPortfolioUseCase.execute(object : StatefulObserver<CreatePortfolioEntity>(this) {
            override fun onSuccess(it: CreatePortfolioEntity) {
                createPortfolioResultLiveData.setValue(ResponseWrapper.success(it.toCreatePortfolio()))
            }

            override fun onError(error: Throwable) {
                // super.onError is not called here, so stopping the loader is done by this
                // override itself.
                stopLoader()
                // The safe cast yields null for anything but a ConflictException, so only a
                // conflict with status 409 reaches the LiveData, as an error carrying its message.
                // A ConflictException with status 500, or an IOException, stops the loader and
                // posts nothing.
                when((error as? ConflictException)?.statusCode) {
                    409 -> createPortfolioResultLiveData.setValue(
                        ResponseWrapper.error(
                            null,
                            error.message
                        )
                    )
                }
            }
        }, createPortfolioRequest)
    }

    fun loadPortfolioTemplate(genieRecommendationRequest: GetPortfolioTemplateRequest, ) {
        geniePortfolioUseCase.execute(object : StatefulObserver<DashboardItemMapper>(this) {
            override fun onSuccess(it: DashboardItemMapper) {
                it.toDashboardItem()
                templateResultLiveData.setValue(
                    ResponseWrapper.success(
                        it.toDashboardItem()
                    )
                )
            }

            // A failure is posted as a loading state with null data, not as an error, so observers
            // that check for an error status do not see it.
            override fun onError(error: Throwable) {
                templateResultLiveData.setValue(ResponseWrapper.loading(null))
            }

        }, genieRecommendationRequest)
    }

    fun loadGenieAllocation(user_id: String,) {
        // Only onSuccess is overridden, so failures go through StatefulObserver's own onError.
        genieAllocationUseCase.execute(object : StatefulObserver<GenieRecommendEntity>(this) {
            override fun onSuccess(it: GenieRecommendEntity) {
                recommendLiveData.setValue(ResponseWrapper.success(it.toModel()))
            }
        }, user_id)

    }

    fun loadUserTolerance(req: EmptyRequest) {
        getUserToleranceUseCase.execute(object : StatefulObserver<ArrayList<RiskTolerance>>(this, true) {
            // Each RiskTolerance maps one-to-one through toRequest; an empty list still posts a
            // success holding an empty list.
            override fun onSuccess(it: ArrayList<RiskTolerance>) {
                allocationItemsResultLiveData.setValue(
                    ResponseWrapper.success(it.map { it.toRequest() })
                )
            }
        }, req)
    }

    fun loadInvestmentHorizon(req: EmptyRequest) {
        getUserInvestmentHorizonUseCase.execute(object : StatefulObserver<ArrayList<InvestmentHorizon>>(this, true) {
            // Same shape as loadUserTolerance: an empty ArrayList posts a success with an empty
            // list of InvestmentHorizonModel.
            override fun onSuccess(it: ArrayList<InvestmentHorizon>) {
                investmentHorizonLiveData.setValue(
                    ResponseWrapper.success(it.map { it.toRequest() })
                )
            }
        }, req)
    }

    fun loadGenieRecommendation(genieRecommendationRequest: GenieRecommendationRequest) {
        genieRecommendationUseCase.execute(object :
            StatefulObserver<PortfolioMapper>(this) {
            override fun onSuccess(it: PortfolioMapper) {
                it.toViewModel()
                portfolioResultLiveData.setValue(
                    ResponseWrapper.success(
                        it.toViewModel())
                )
            }

            override fun onError(error: Throwable) {
                // super.onError runs first, and then the failure is also posted as an error with a
                // null payload; error.message may itself be null.
                super.onError(error)
                portfolioResultLiveData.setValue(ResponseWrapper.error(null, error.message))
            }
        }, genieRecommendationRequest)
    }

    fun loadPieChartSectors(genieRecommendationRequest: GeniePieChartSectorListRequest) {
        geniePieChartSectorUseCase.execute(object : StatefulObserver<InvestmentProfile>(this) {
            // The InvestmentProfile becomes the posted ClientProfile through toRequest.
            override fun onSuccess(it: InvestmentProfile) {
                it.toRequest()
                pieChartResultLiveData.setValue(ResponseWrapper.success(it.toRequest()))
            }

            // As in loadPortfolioTemplate, a failure is posted as loading(null) rather than as an
            // error.
            override fun onError(error: Throwable) {
                pieChartResultLiveData.setValue(ResponseWrapper.loading(null))
            }

        }, genieRecommendationRequest)
    }

}
