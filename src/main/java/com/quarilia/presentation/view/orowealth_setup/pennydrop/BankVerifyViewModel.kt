/*
 * Runs the bank status check and the client creation request through their use cases and publishes
 * each outcome to its own LiveData. Each call passes an anonymous StatefulObserver bound to this
 * view model. On success it maps the entity and posts a success wrapper. On error it runs the base
 * handler first and then posts an error wrapper that carries only the exception message. The
 * fragment reads these streams through the two getters, which return the same objects as the
 * public properties.
 */
package com.quarilia.presentation.view.orowealth_setup.pennydrop

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.orowealth.non_kyc.CreateClientRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCVerifyBankStatusRequest
import com.quarilia.data.entity2.OroSetupFormEntity
import com.quarilia.data.entity.onboarding.CreateClientEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.oro.requests.KycVerifyBankStatusUseCase
import com.quarilia.d.f.r6.kyc.CreateClientUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_setup.createclient.CreateClientModel
import com.quarilia.presentation.view.utils.Logger

class BankVerifyViewModel internal constructor(
    private val mKYCBankVerifyStatusUC: KycVerifyBankStatusUseCase,
    private val mCreateClientUC: CreateClientUseCase
) : BaseViewModel() {

    init {
        Logger.logDebug("vm_debug_tag: ${BankVerifyViewModel::class.java.simpleName}")
    }

    val bankVerifyStatus = MutableLiveData<ResponseWrapper<BankVerifyResponse>>()
    val createClientStatus = MutableLiveData<ResponseWrapper<CreateClientModel>>()

    fun verifyBankStatus(request: KYCVerifyBankStatusRequest) {
        mKYCBankVerifyStatusUC.execute(object : StatefulObserver<OroSetupFormEntity>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                // The data slot is null, so observers must rely on the message, which is itself
                // null when the exception has none.
                bankVerifyStatus.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: OroSetupFormEntity) {
                t.toModel()
                // setValue delivers at once to active observers and must run on the main thread,
                // so this depends on the use case calling back there.
                bankVerifyStatus.setValue(ResponseWrapper.success(t.toModel()))
            }

        }, request, 3)

    }


    fun createClient(request: CreateClientRequest) {
        mCreateClientUC.execute(object : StatefulObserver<CreateClientEntity>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                createClientStatus.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(createClientEntity: CreateClientEntity) {
                createClientEntity.toViewModel()
                createClientStatus.setValue(ResponseWrapper.success(createClientEntity.toViewModel()))
            }

        }, request, 3)
    }

    /**
     * Returns the same instance as createClientStatus, so values set through either one reach the
     * same observers.
     */
    fun getCreateClientLiveData(): MutableLiveData<ResponseWrapper<CreateClientModel>> = createClientStatus

    fun getBankVerifyLiveData(): MutableLiveData<ResponseWrapper<BankVerifyResponse>> = bankVerifyStatus


}
