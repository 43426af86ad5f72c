/*
 * Sends mutual fund buy, SIP, update and add-cash requests to use cases and publishes each outcome
 * as a ResponseWrapper in its own LiveData. Each action method passes a use case an anonymous
 * StatefulObserver bound to this view model, along with the request. On success the observer maps
 * the returned entity into a success wrapper; on error it wraps the exception message with null
 * data. The four LiveData fields are the only shared state, so a screen observes one through a
 * getter and then calls the matching action to receive its result.
 */
package com.quarilia.mutualfunds.bottomsheets

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySIPRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySellRequest
import com.quarilia.data.cloud.request.mutualFund.UpdateMutualFundsRequest
import com.quarilia.data.cloud.request.portfolio.AddCashInHandRequest
import com.quarilia.data.entity.AddCashEntity
import com.quarilia.mutualfunds.entity.MutualFundBuySellEntity
import com.quarilia.domain.usecase.AddCashInHandUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.executeUseCase
import com.quarilia.domain.usecase.mf.MfBuySellUseCase
import com.quarilia.domain.usecase.mf.MutualFundBuySipUseCase
import com.quarilia.domain.usecase.mf.UpdateMfUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.holdings.AddCashInHandModel
import com.quarilia.presentation.view.utils.Logger

class BuyMutualFundViewModel(
    private var mBuySellUC: MfBuySellUseCase,
    private var mBuyMutualFundSIPUC: MutualFundBuySipUseCase,
    private val addCashInHandUC: AddCashInHandUseCase,
    private var updateMFTransactionUC: UpdateMfUseCase
) : BaseViewModel() {
    /**
     * Holds the latest one-time buy outcome; buySipResult and updateResult hold the SIP and update
     * outcomes the same way, so the three flows never overwrite each other.
     */
    private var buySellResult = MutableLiveData<ResponseWrapper<MutualFundBuySellModel>>()
    private var buySipResult = MutableLiveData<ResponseWrapper<MutualFundBuySellModel>>()
    private var updateResult = MutableLiveData<ResponseWrapper<MutualFundBuySellModel>>()

    private var addCashInHandResult = MutableLiveData<ResponseWrapper<AddCashInHandModel>>()

    init {
        Logger.logDebug("vm_debug_tag: ${BuyMutualFundViewModel::class.java.simpleName}")
    }

    /**
     * A failure here reaches the screen only as a ResponseWrapper.error carrying the message,
     * because this onError does not call the superclass handler.
     */
    fun addCashInHand(addCashInHandRequest: AddCashInHandRequest) {
        addCashInHandUC.executeUseCase(
            object : StatefulObserver<AddCashEntity>(this) {
                override fun onSuccess(t: AddCashEntity) {
                    // MutableLiveData.setValue keeps only the newest value, so two fast calls
                    // leave observers with just the second outcome.
                    addCashInHandResult.setValue(ResponseWrapper.success(t.toModel()))
                }

                override fun onError(e: Throwable) {
                    addCashInHandResult.setValue(ResponseWrapper.error(null, e.message))
                }
            }, addCashInHandRequest
        )
    }

        /**
         * Returns the same object as getAddCashInHandStatus, so observing either one sees
         * identical emissions.
         */
        fun getAddCashInHandResult(): MutableLiveData<ResponseWrapper<AddCashInHandModel>> = addCashInHandResult


    fun buyMutualFund(createOrder: MutualFundBuySellRequest) {
        mBuySellUC.execute(
            object : StatefulObserver<MutualFundBuySellEntity>(this) {
                override fun onSuccess(t: MutualFundBuySellEntity) {
                    // toDetails converts the backend entity into the MutualFundBuySellModel that
                    // the LiveData type requires.
                    buySellResult.setValue(ResponseWrapper.success(t.toDetails()))
                }

                override fun onError(e: Throwable) {
                    // Calls the base observer's error handling before publishing the error
                    // wrapper.
                    super.onError(e)
                    buySellResult.setValue(ResponseWrapper.error(null, e.message))
                }
            }, createOrder, 3
        )
    }

    /**
     * Works like buyMutualFund but uses the SIP use case and request, and reports to buySipResult.
     */
    fun buyMutualFundSip(createOrder: MutualFundBuySIPRequest) {
        mBuyMutualFundSIPUC.execute(
            object : StatefulObserver<MutualFundBuySellEntity>(this) {
                override fun onSuccess(t: MutualFundBuySellEntity) {
                    buySipResult.setValue(ResponseWrapper.success(t.toDetails()))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    buySipResult.setValue(ResponseWrapper.error(null, e.message))
                }
            }, createOrder, 3
        )
    }



    fun getAddCashInHandStatus(): MutableLiveData<ResponseWrapper<AddCashInHandModel>> = addCashInHandResult

    /**
     * getBuySellState and getBuySipState return these same LiveData objects, so each pair of
     * getters is interchangeable.
     */
    fun getBuySellResult() = buySellResult
    fun getBuySipResult() = buySipResult
    fun getUpdateResult() = updateResult
    fun getBuySellState() = buySellResult
    fun getBuySipState() = buySipResult

    /**
     * Publishes to updateResult, which getUpdateResult and getUpdateState both expose.
     */
    fun updateMutualFunds(createOrder: UpdateMutualFundsRequest) {
        updateMFTransactionUC.execute(
            object : StatefulObserver<MutualFundBuySellEntity>(this) {
                override fun onSuccess(t: MutualFundBuySellEntity) {
                    updateResult.setValue(ResponseWrapper.success(t.toDetails()))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    updateResult.setValue(ResponseWrapper.error(null, e.message))
                }
            }, createOrder, 3
        )
    }

    fun getUpdateState() = updateResult
}
