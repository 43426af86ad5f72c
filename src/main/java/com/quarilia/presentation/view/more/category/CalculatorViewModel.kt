/*
 * Runs two calculator requests through injected use cases and publishes each outcome as a
 * ResponseWrapper in LiveData that a view can observe. calculateMf sends its request to mfCalcUC
 * and turns the returned MoreEntity into an EmiReport with toModel(). calculateSip sends its
 * request to sipCalcUC and turns the AccountSummaryMapper into a SipSummary with toDetails().
 * Either failure becomes an error wrapper that carries no data. Each stream has two getters that
 * return the same instance, so readers and writers share one LiveData.
 */
package com.quarilia.presentation.view.more.category

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.SipCalcRequest
import com.quarilia.data.entity.AccountSummaryMapper
import com.quarilia.data.entity.MoreEntity
import com.quarilia.domain.usecase.SipCalcUseCase
import com.quarilia.domain.usecase.SipCalcUseCase2
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper

class CalculatorViewModel(
    private val sipCalcUC: SipCalcUseCase2,
    private val mfCalcUC: SipCalcUseCase,
) :
    BaseViewModel() {
    private val sipResult = MutableLiveData<ResponseWrapper<SipSummary>>()
    private val mfResult = MutableLiveData<ResponseWrapper<EmiReport>>()

    /**
     * Returns the same object as getMfCalcResult, so observing one sees values set through the
     * other.
     */
    fun getMfResultState(): MutableLiveData<ResponseWrapper<EmiReport>> {
        return mfResult
    }

    fun getMfCalcResult(): MutableLiveData<ResponseWrapper<EmiReport>> {
        return mfResult
    }

    fun getSipResultState(): MutableLiveData<ResponseWrapper<SipSummary>> {
        return sipResult
    }

    fun getSipCalcResult(): MutableLiveData<ResponseWrapper<SipSummary>> {
        return sipResult
    }

    fun calculateMf(mfCalcRequest: SipCalcRequest) {
        mfCalcUC.execute(object : StatefulObserver<MoreEntity>(this) {
            override fun onSuccess(entity: MoreEntity) {
                // setValue (not postValue) is used here, so this callback has to arrive on the
                // main thread; LiveData throws otherwise.
                getMfCalcResult().setValue(ResponseWrapper.success(entity.toModel()))
            }

            override fun onError(e: Throwable) {
                // The error wrapper carries null data and the throwable's message, which may
                // itself be null.
                getMfCalcResult().setValue(ResponseWrapper.error(null, e.message))
            }
        }, mfCalcRequest)
    }

    fun calculateSip(sipCalcRequest: SipCalcRequest) {
        sipCalcUC.execute(object : StatefulObserver<AccountSummaryMapper>(this) {
            override fun onSuccess(entity: AccountSummaryMapper) {
                // Same main-thread requirement as calculateMf, since this also uses setValue.
                getSipCalcResult().setValue(ResponseWrapper.success(entity.toDetails()))
            }

            override fun onError(e: Throwable) {
                getSipCalcResult().setValue(ResponseWrapper.error(null, e.message))
            }
        }, sipCalcRequest)
    }
}
