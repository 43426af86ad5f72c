/*
 * Runs two use cases, a PAN check and a new CAN application, and publishes each outcome to
 * LiveData as a ResponseWrapper. Each call hands its use case an observer bound to this view
 * model, the request and the value 3. On success the observer maps the entity and posts a success
 * wrapper. On failure it runs the base handler first and then posts an error wrapper. Each result
 * lives in one private MutableLiveData, and two getters expose it under different names.
 */
package com.quarilia.presentation.view.orowealth_setup.model2

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.orowealth.CheckPanRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCanRequest
import com.quarilia.data.entity2.OroSetupSummaryEntity
import com.quarilia.data.entity.onboarding.ApplyNewCanEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.oro.requests.CheckPanUseCase
import com.quarilia.d.f.r6.kyc.ApplyNewCanUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger

class OroWealthSetupViewModel internal constructor(
    private val mKYCCheckPanUC: CheckPanUseCase,
    private val applyNewCanUC: ApplyNewCanUseCase,
) : BaseViewModel() {

    /**
     * Holds the latest PAN-check wrapper, success or error; a new call replaces the old value.
     */
    private val panCheckResult = MutableLiveData<ResponseWrapper<ApiResponse>>()
    private val applyNewCanResult = MutableLiveData<ResponseWrapper<ApplyNewCanModel>>()

    init {
        Logger.logDebug("vm_debug_tag: ${OroWealthSetupViewModel::class.java.simpleName}")
    }

    fun initialize() = Logger.logDebug("vm_debug_tag: " + getDebugName())

    fun getDebugName(): String {
        return "buy sell view model"
    }

    /**
     * The observer posts with setValue, which LiveData allows only on the main thread, so the use
     * case must deliver callbacks there.
     */
    fun checkPan(panCheckRequest: CheckPanRequest) {
        mKYCCheckPanUC.execute(object :
            StatefulObserver<OroSetupSummaryEntity>(this@OroWealthSetupViewModel) {
            override fun onError(e: Throwable) {
                super.onError(e)
                // The error wrapper has null data and only the exception message, which may itself
                // be null.
                panCheckStatusLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onNext(t: OroSetupSummaryEntity) {
                t.toModel()
                panCheckStatusLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, panCheckRequest, 3)

    }

    fun applyNewCan(panCheckRequest: ApplyNewCanRequest) {
        applyNewCanUC.execute(object :
            StatefulObserver<ApplyNewCanEntity>(this@OroWealthSetupViewModel) {
            override fun onError(e: Throwable) {
                super.onError(e)
                applyNewCanStatusLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onNext(t: ApplyNewCanEntity) {
                t.toViewModel()
                applyNewCanStatusLiveData.setValue(ResponseWrapper.success(t.toViewModel()))
            }
        }, panCheckRequest, 3)
    }


    /**
     * Each pair of getters returns the same instance, so a value set through one name reaches
     * observers of the other.
     */
    val panCheckStatusLiveData: MutableLiveData<ResponseWrapper<ApiResponse>> get() = panCheckResult
    val panCheckLiveData: MutableLiveData<ResponseWrapper<ApiResponse>> get() = panCheckResult
    val applyNewCanStatusLiveData: MutableLiveData<ResponseWrapper<ApplyNewCanModel>> get() = applyNewCanResult
    val applyNewCanLiveData: MutableLiveData<ResponseWrapper<ApplyNewCanModel>> get() = applyNewCanResult


}
