/*
 * Runs the Genie buy-portfolio request and publishes the converted result as LiveData for the UI.
 * Of the injected use cases, only the Genie buy-portfolio one is kept and called. buyPortfolio
 * passes the request to it, and on success maps the returned draft and writes a success wrapper
 * into portfolioLiveData. getPortfolioStatus and getPortfolioResult return that same object, so
 * observers of either see each result.
 */
package com.quarilia.orowealth.bulk

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.data.entity.CreatePortfolioDraft
import com.quarilia.domain.usecase.BrokerOrderUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetGeniePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.PriroViaHoldingStatusUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UpdatePriroViaTransactionUseCase
import com.quarilia.domain.usecase.GenieAllocationUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.utils.Logger

class GeniePortfolioViewModel (
    genieAllocationUC: GenieAllocationUseCase,
    genieBuyPortfolioUC: GetGeniePortfolioUseCase,
    createPortfolioUC: CreatePortfolioUseCase,
    getUserPortfolioUC: GetUserPortfolioUseCase,
    updatePriroViaTransactionUC: UpdatePriroViaTransactionUseCase,
    fetchPriroViaHoldingStatusUC: PriroViaHoldingStatusUseCase,
    orderTransactionUC: BrokerOrderUseCase,
) : BaseViewModel() {

    private val genieBuyPortfolioUseCase = genieBuyPortfolioUC

    init {
        MutableLiveData<Any>()
    }

    /**
     * Shared by getPortfolioStatus, getPortfolioResult and buyPortfolio, and its value stays null
     * until a buy succeeds.
     */
    private var portfolioLiveData = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()

    init {
        MutableLiveData<Any>()
    }

    /**
     * Kept separate from portfolioLiveData, so allocation observers are not notified by
     * buyPortfolio.
     */
    private var allocationLiveData = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()

    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        // Initializers run in declaration order, so this logs once per instance after both
        // LiveData fields exist.
        Logger.logDebug("vm_debug_tag: ${this::class.java.simpleName}")


    }

    fun getPortfolioStatus(): MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>> {
        return portfolioLiveData
    }

    fun getAllocationResult(): MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>> {
        return allocationLiveData
    }
    fun getPortfolioResult(): MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>> {
        return portfolioLiveData
    }

    fun buyPortfolio(geniePortfolioRequest: GeniePortfolioRequest){
        genieBuyPortfolioUseCase.execute(object : StatefulObserver<CreatePortfolioDraft>(this) {
            override fun onSuccess(response: CreatePortfolioDraft) {
                // The use case yields a draft, and toCreatePortfolio converts it to the
                // CreatePortfolioResponse2 type the LiveData holds.
                val portfolio = response.toCreatePortfolio()
                // Setting value directly requires that onSuccess runs on the main thread.
                getPortfolioResult().value = ResponseWrapper.success(portfolio)
            }

        }, geniePortfolioRequest)
    }

}
