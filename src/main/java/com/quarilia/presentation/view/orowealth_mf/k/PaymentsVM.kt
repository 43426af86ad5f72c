/*
 * Polls a payment's status and saves order transactions, publishing each outcome through LiveData.
 * fetchPaymentStatus runs the status use case; while the result is "pending" it calls
 * startAutoRefresh, which waits and then calls fetchPaymentStatus again with refresh set. Polling
 * therefore repeats until a non-pending result is posted. The shared autoRefresh flag, set by
 * enableAutoRefresh and disableAutoRefresh, decides whether a scheduled round fetches again.
 * saveOroWealthOrder runs on its own and posts either the success model or the error message.
 */
package com.quarilia.presentation.view.orowealth_mf.k

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.orowealth.payment.PaymentStatusRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.domain.entity.oro.remote.order.cart.PaymentStatusEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.executeUseCase
import com.quarilia.domain.usecase.mf.PaymentStatusUseCase
import com.quarilia.oro.requests.SaveOrderTransactionUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.utils.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class PaymentsVM internal constructor(
    private val paymentStatusUC: PaymentStatusUseCase,
    private val saveOroWealthTransactionUC: SaveOrderTransactionUseCase
) : BaseViewModel() {

    /**
     * It is set to true in init, so it can be read from construction onward. It is read when a
     * pending result schedules the next poll, so a change made during the wait only affects later
     * rounds.
     */
    private var autoRefresh: Boolean by Delegates.notNull()


    /**
     * It only receives final statuses, because pending results are never posted here.
     * paymentStatusResult exposes this same object.
     */
    val paymentStatusLiveData = MutableLiveData<ResponseWrapper<PaymentStatusModel>>()
    val paymentStatusResult: MutableLiveData<ResponseWrapper<PaymentStatusModel>>
        get() = paymentStatusLiveData

    val saveTransactionLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    val saveTransactionResult: MutableLiveData<ResponseWrapper<MessageResponse2>>
        get() = saveTransactionLiveData

    init {
        autoRefresh = true
        Logger.logDebug("vm_debug_tag: ${PaymentsVM::class.java.simpleName}")
    }

    /**
     * It waits delayTime milliseconds, 20 seconds by default, and refetches only if refresh is
     * true. With false, the coroutine ends after the delay and polling stops.
     */
    fun startAutoRefresh(
        dataList: PaymentStatusRequest,
        refresh: Boolean,
        delayTime: Long = 20_000
    ) {
        mJob = (coroutineScope.launch {
            delay(delayTime)
            if (refresh)
                fetchPaymentStatus(dataList, true)
        })
    }

    fun fetchPaymentStatus(getWatchlistRequest: PaymentStatusRequest, refresh: Boolean = false) {
        resetBaseJob()
        paymentStatusUC.executeUseCase(object :
            StatefulObserver<PaymentStatusEntity>(this, refresh) {
            // Any result other than exactly "pending", including a null result, is posted as
            // success.
            override fun onSuccess(t: PaymentStatusEntity) {
                // a pending payment is polled again after the refresh delay
                if (t.model().result == "pending") {
                    startAutoRefresh(getWatchlistRequest, autoRefresh)
                } else paymentStatusLiveData.value =
                    ResponseWrapper.success(t.model())
            }
        }, getWatchlistRequest)
    }

    fun saveOroWealthOrder(request: SaveOroWealthOrderTransactionRequest) {
        saveOroWealthTransactionUC.execute(object :
            StatefulObserver<OroSetupTokenEntity>(this) {
            // The base handling runs first, then an error wrapper carrying the exception message,
            // which may be null, is posted.
            override fun onError(e: Throwable) {
                super.onError(e)
                saveTransactionLiveData.value =
                    ResponseWrapper.error(null, e.message)
            }

            override fun onSuccess(t: OroSetupTokenEntity) {
                t.toModel()
                saveTransactionLiveData.value =
                    ResponseWrapper.success(t.toModel())
            }
        }, request, 3)
    }

    fun enableAutoRefresh() {
        autoRefresh = true
    }

    /**
     * The loop ends at the next pending result, which schedules a round with refresh false that
     * fetches nothing.
     */
    fun disableAutoRefresh() {
        autoRefresh = false
    }
}
