/*
 * Drives the bulk-execution step through LiveData with two remote calls: creating a portfolio and
 * loading the user's portfolios. Each call gives its use case an anonymous StatefulObserver tied
 * to this view model. On success, the observer converts the entity and sets the matching LiveData.
 * Both accessors in each pair hand out one shared LiveData, so a screen may observe either.
 * Failures end up either as an error wrapper on the LiveData or in the inherited handleError.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.bulkexec

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.GenieAllocationUseCase
import com.quarilia.domain.usecase.execute
import com.quarilia.error.model.ConflictException
import com.quarilia.error.model.NotFoundException
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger

class GenieBulkExecViewModel(
    genieAllocationUC: GenieAllocationUseCase,
    private val createPortfolioUC: CreatePortfolioUseCase,
    private val getUserPortfolioUC: GetUserPortfolioUseCase
) : BaseViewModel() {


    private val allocationLiveData = MutableLiveData<Any>()
    private val portfolioLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    private val createPortfolioLiveData = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()

    init {
        Logger.logDebug("vm_debug_tag: ${GenieBulkExecViewModel::class.java.simpleName}")
    }


    fun getPortfolioData(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> = portfolioLiveData

    fun portfolioResult(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> = portfolioLiveData



    fun createPortfolioResult(): MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>> = createPortfolioLiveData

    fun getCreatePortfolioStatus(): MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>> = createPortfolioLiveData

    public fun createPortfolio(createPortfolioRequest: CreatePortfolioRequest) {
        createPortfolioUC.execute(object : StatefulObserver<com.quarilia.data.entity.CreatePortfolioEntity>(this) {
            override fun onSuccess(result: CreatePortfolioEntity) {
                getCreatePortfolioStatus().setValue(ResponseWrapper.success(result.toCreatePortfolio()))
            }

            // The loader is stopped first. Only a ConflictException whose status code is 409
            // becomes an error wrapper with the exception message. Any other throwable makes the
            // safe cast null and is passed to handleError.
            public override fun onError(e: Throwable) {
                stopLoader()
                val error = e as? ConflictException

                if (error?.statusCode == 409) {
                    getCreatePortfolioStatus().setValue(ResponseWrapper.error(null, e.message))
                } else {
                    handleError(e)
                }
            }

        }, createPortfolioRequest)
    }

    fun  fetchUserPortfolio(emptyRequest: GetUserPortfolioRequest) {
        // Passes true as the observer's second argument, which createPortfolio leaves out.
        this.getUserPortfolioUC.execute(object : StatefulObserver<com.quarilia.data.entity.OrderListEntity>(this , true) {
            override fun onSuccess(orderList: OrderListEntity) {
                val results = orderList.toBuySell()
                // When portfolios is null, nothing is posted.
                if (results.portfolios != null) {
                    portfolioLiveData.setValue(ResponseWrapper.success(results))
                }
            }

            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())

                // A NotFoundException ends after the log line above, and observers keep their last
                // value.
                if (e !is NotFoundException){
                    handleError(e)

                }
            }

        } , emptyRequest)
    }

}
