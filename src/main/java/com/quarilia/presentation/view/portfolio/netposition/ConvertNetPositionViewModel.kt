/*
 * Runs the convert-net-position use case and publishes its outcome to a LiveData as a success or
 * error ResponseWrapper. convertNetPosition hands the use case an observer, the request and the
 * value 3. On success the observer publishes the PortfolioItemMapper converted by toViewModel; on
 * error it publishes the throwable's message. convertNetPositionResult and the getter
 * convertNetPositionLiveData return the same object, so observers of either see the same values.
 */
package com.quarilia.presentation.view.portfolio.netposition

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.ConvertNetPositionRequest
import com.quarilia.data.entity.PortfolioItemMapper
import com.quarilia.domain.usecase.ConvertNetPositionUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable

class ConvertNetPositionViewModel(
    private val convertNetPositionUC: ConvertNetPositionUseCase
) : BaseViewModel() {

    /**
     * Both callbacks write here with setValue, which LiveData only allows on the main thread, so
     * the use case must deliver results there.
     */
    val convertNetPositionResult = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    /**
     * Built on first access by the factory object below; Kotlin's default lazy mode is
     * synchronized, so at most one instance is created.
     */
    private val disposables by lazy(ConvertNetPositionDisposablesFactory)

    init {
        Logger.logDebug("vm_debug_tag: ${ConvertNetPositionViewModel::class.java.simpleName}")
    }

    private object ConvertNetPositionDisposablesFactory : () -> CompositeDisposable {
        override fun invoke(): CompositeDisposable = CompositeDisposable()
    }

    /**
     * Returns the same instance as convertNetPositionResult rather than a copy, so callers can
     * still write to it.
     */
    val convertNetPositionLiveData: MutableLiveData<ResponseWrapper<MessageResponse2>>
        get() = convertNetPositionResult

    fun convertNetPosition(emptyRequest: ConvertNetPositionRequest) {
        convertNetPositionUC.execute(
            object : StatefulObserver<PortfolioItemMapper>(this@ConvertNetPositionViewModel) {

                override fun onSuccess(t: PortfolioItemMapper) {
                    t.toViewModel()
                    // Observers receive the value produced by toViewModel, wrapped as a success.
                    convertNetPositionResult.value = ResponseWrapper.success(t.toViewModel())
                }

                override fun onError(e: Throwable) {
                    // The base StatefulObserver handling runs first; then an error wrapper with no
                    // data and the throwable's message, which may be null, is published.
                    super.onError(e)
                    convertNetPositionResult.value = ResponseWrapper.error(null, e.message)
                }
            },
            emptyRequest,
            3
        )
    }
}
