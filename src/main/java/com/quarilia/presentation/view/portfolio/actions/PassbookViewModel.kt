/*
 * Loads a mutual fund unit passbook through a use case and publishes the outcome as LiveData for
 * the sheet. fetchPassbook runs the use case with an observer. On success, the observer maps each
 * returned draft to a PassbookItem and posts a success wrapper; on failure, it posts an error
 * wrapper carrying the exception message. passbooks and passbookState return the same LiveData
 * instance.
 */
package com.quarilia.presentation.view.portfolio.actions

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.mutualFund.MFUnitPassbookRequest
import com.quarilia.data.entity.PortfolioItemDraft
import com.quarilia.domain.usecase.MutualFundPassbookUseCase
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.execute
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper

class PassbookViewModel constructor(
    private val getMfPassbookListsUC: MutualFundPassbookUseCase
) : BaseViewModel() {

    /**
     * The setter is private, so callers outside the class cannot replace this instance, though
     * they can still post values to it.
     */
    var passbooks = MutableLiveData<ResponseWrapper<List<PassbookItem>>>()
        private set
    val passbookState: MutableLiveData<ResponseWrapper<List<PassbookItem>>>
        get() = passbooks

    /**
     * Each call starts a fresh use case run, and every run posts its own result to the same
     * LiveData, so the latest result replaces the earlier one.
     */
    fun fetchPassbook(request: MFUnitPassbookRequest) {
        runUseCase(
            getMfPassbookListsUC,
            object : StatefulObserver<java.util.ArrayList<PortfolioItemDraft>>(this, true) {
                override fun onError(e: Throwable) {
                    // The error wrapper carries no data, only the message, which the sheet shows
                    // in a toast.
                    passbooks.setValue(
                        ResponseWrapper.error(null, e.message)
                    )
                }

                override fun onNext(t: java.util.ArrayList<PortfolioItemDraft>) {
                    // The mapping keeps the use case's order, so list rows appear in the order the
                    // drafts were returned.
                    val dtos = t.map {
                        it.toPortfolioItem()
                    }
                    passbooks.setValue(ResponseWrapper.success(dtos))
                }
            },
            request
        )
    }

}

/**
 * Runs the use case with the observer, on the use case's schedulers.
 */
private fun <T, P> runUseCase(useCase: RequestUseCase<T, P>, observer: StatefulObserver<T>, param: P) =
    useCase.execute(observer, param)
