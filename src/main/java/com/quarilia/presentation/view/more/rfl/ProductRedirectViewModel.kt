/*
 * Runs two use cases and publishes each successful emission as ResponseWrapper.success on its own
 * MutableLiveData. redirect hands the request to rflRedirectUC with a StatefulObserver bound to
 * this view model, and onNext maps the RflRedirectionEntity through toMore() into
 * redirectionResult. addProduct follows the same path through addProductUC, mapping each
 * DashboardEntity through toDashboardModel() into addProductResult. Only onNext is overridden, so
 * every other observer event is left to StatefulObserver.
 */
package com.quarilia.presentation.view.more.rfl

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.AddProductRequest
import com.quarilia.data.cloud.request.RflRedirectionRequest
import com.quarilia.data.entity.DashboardEntity
import com.quarilia.data.entity.RflRedirectionEntity
import com.quarilia.domain.usecase.AddProductUseCase
import com.quarilia.domain.usecase.RflRedirectionUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.DashBoardText

class ProductRedirectViewModel(
    private val rflRedirectUC: RflRedirectionUseCase,
    private val addProductUC: AddProductUseCase
) : BaseViewModel() {

    val redirectionResult = MutableLiveData<ResponseWrapper<AuthState>>()
    val addProductResult = MutableLiveData<ResponseWrapper<DashBoardText>>()

    fun redirect(redirectionRequest: RflRedirectionRequest) {

        rflRedirectUC.execute(object : StatefulObserver<RflRedirectionEntity>(this) {
            override fun onNext(value: RflRedirectionEntity) {

                // Assigning value directly, rather than posting it, requires this callback to run
                // on the main thread.
                redirectionResult.value = ResponseWrapper.success(value.toMore())
            }
        }, redirectionRequest)
    }

    /**
     * Returns the same instance as redirectionResult, so observers registered through either see
     * the same updates.
     */
    fun redirectionLiveData(): MutableLiveData<ResponseWrapper<AuthState>> {
        return redirectionResult
    }

    fun addProduct(addProductRequest: AddProductRequest) {
        addProductUC.execute(object : StatefulObserver<DashboardEntity>(this) {
            override fun onNext(value: DashboardEntity) {

                addProductResult.value = ResponseWrapper.success(value.toDashboardModel())
            }
        }, addProductRequest)
    }

}
