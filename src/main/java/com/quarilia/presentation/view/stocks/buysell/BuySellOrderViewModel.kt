/*
 * Sends three kinds of order-screen requests (adding cash in hand, creating a buy/sell order and
 * updating an existing order) and publishes each outcome for the UI. Every method runs its use
 * case with a StatefulObserver bound to this view model. The observer's onSuccess maps the
 * returned entity to a model and sets a success ResponseWrapper. Its onError sets an error wrapper
 * with null data and the exception message. Each flow owns one MutableLiveData, also exposed
 * through a read-only alias that returns the same object, and the calls share no other state.
 */
package com.quarilia.presentation.view.stocks.buysell

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.BuySellRequest
import com.quarilia.data.cloud.request.UpdateTransactionRequest
import com.quarilia.data.cloud.request.portfolio.AddCashInHandRequest
import com.quarilia.data.entity.AddCashEntity
import com.quarilia.data.entity.BuySellEntity
import com.quarilia.domain.usecase.AddCashInHandUseCase
import com.quarilia.domain.usecase.BrokerOrderUseCase
import com.quarilia.domain.usecase.BuySellUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UpdateTransactionUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.holdings.AddCashInHandModel
import com.quarilia.presentation.view.utils.Logger

class BuySellOrderViewModel internal constructor(mBuySellUC: BuySellUseCase,
                                                 addCashInHandUC: AddCashInHandUseCase,
                                                 orderTransactionUC: BrokerOrderUseCase,
                                                 updateOrderVM: UpdateTransactionUseCase):
    BaseViewModel() {
    /**
     * The setter is private, so only this class posts results, and buySellResultLiveData returns
     * this same instance.
     */
    var buySellLiveData = MutableLiveData<ResponseWrapper<ActionResult>>()
        private set
    val buySellResultLiveData
        get()= buySellLiveData
    private var buySellUseCase = mBuySellUC
    private val addCashInHandUseCase = addCashInHandUC
    var updateOrderLiveData = MutableLiveData<ResponseWrapper<ActionResult>>()
        private set
    val updateOrderResultLiveData
        get()= updateOrderLiveData
    private var updateOrderUseCase = updateOrderVM

    var addCashLiveData = MutableLiveData<ResponseWrapper<AddCashInHandModel>>()
        private set
    val addCashResultLiveData
        get()= addCashLiveData
    val viewModelName: String
        get() = "buy sell view model"

    init {
        // Logs the class's simple name once per instance, while construction runs.
        Logger.logDebug("vm_debug_tag: " + BuySellOrderViewModel::class.java.simpleName)
    }

    fun addCashInHand(addCashInHandRequest: AddCashInHandRequest) {
        addCashInHandUseCase.execute(object : StatefulObserver<AddCashEntity>(this@BuySellOrderViewModel){
            override fun onSuccess(c1: AddCashEntity) {
                addCashLiveData.setValue(ResponseWrapper.success(c1.toModel()))
            }

            // Unlike createOrder and updateOrder, this handler does not call super.onError, so the
            // base StatefulObserver error handling is skipped here.
            override fun onError(e: Throwable) {
                addCashLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        },addCashInHandRequest)
    }

    fun createOrder(createOrder: BuySellRequest) {
        buySellUseCase.execute(object : StatefulObserver<BuySellEntity>(this@BuySellOrderViewModel) {

            override fun onSuccess(result: BuySellEntity) {
                result.toBuySellModel()
                buySellLiveData.setValue(ResponseWrapper.success(result.toBuySellModel()))
            }

            override fun onError(e: Throwable) {
                // The base StatefulObserver handling runs first. Then observers get an error
                // wrapper whose data is null and whose message is the exception's, which may
                // itself be null.
                super.onError(e)
                buySellLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        }, createOrder,  3)
    }

    fun updateOrder(updateOrderRequest: UpdateTransactionRequest) {
        updateOrderUseCase.execute(object : StatefulObserver<BuySellEntity>(this@BuySellOrderViewModel) {

            override fun onSuccess(result: BuySellEntity) {
                result.toBuySellModel()
                updateOrderLiveData.setValue(ResponseWrapper.success(result.toBuySellModel()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                updateOrderLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        }, updateOrderRequest, 3)
    }
}
