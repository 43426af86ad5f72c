/*
 * Fetches a mutual fund's unit passbook and exposes it as a list of PortfolioStockItem.
 * fetchPassbook hands the request and an anonymous StatefulObserver to the file-level runUseCase,
 * which calls the use case's execute. onNext maps each PortfolioEntryDraft with toPortfolioItem
 * and sets the wrapped list on passbookLiveData, the one LiveData that getPassbookState and
 * getPassbook both return.
 */
package com.quarilia.presentation.view.portfolio.stockdetail

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.entity.PortfolioEntryDraft
import com.quarilia.data.cloud.request.mutualFund.MFUnitPassbookRequest
import com.quarilia.domain.usecase.MutualFundUnitPassbookUseCase
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.execute
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper

class MutualFundPassbookViewModel(
    mStockHoldingsPassbookUC: MutualFundUnitPassbookUseCase

) : BaseViewModel() {

    private val passbookUseCase = mStockHoldingsPassbookUC
    private var passbookLiveData = MutableLiveData<ResponseWrapper<List<PortfolioStockItem>>>()

    fun getPassbookState(): MutableLiveData<ResponseWrapper<List<PortfolioStockItem>>> {
        return passbookLiveData
    }

    fun fetchPassbook(request: MFUnitPassbookRequest) {
        runUseCase(
            passbookUseCase,
            object :
                StatefulObserver<ArrayList<PortfolioEntryDraft>>(this, true) {
                override fun onError(e: Throwable) {
                    // Only the base observer handles failures, so passbookLiveData gets no error
                    // wrapper and keeps its last value.
                    super.onError(e)

                }

                override fun onNext(t: ArrayList<PortfolioEntryDraft>) {
                    // Publishes the whole mapped list once, only when it is not empty.
                    for (data in t) {
                        // setValue is LiveData's main-thread setter, so onNext must be delivered
                        // on the main thread.
                        getPassbookState().setValue(ResponseWrapper.success(t.map { it.toPortfolioItem() }))
                        break
                    }
                }
            },
            request
        )
    }


    /**
     * Returns the same instance as getPassbookState.
     */
    fun getPassbook(): MutableLiveData<ResponseWrapper<List<PortfolioStockItem>>> {
        return passbookLiveData
    }

}

/**
 * Runs the use case with the observer, on the use case's schedulers.
 */
private fun <T, P> runUseCase(useCase: RequestUseCase<T, P>, observer: StatefulObserver<T>, param: P) =
    useCase.execute(observer, param)
