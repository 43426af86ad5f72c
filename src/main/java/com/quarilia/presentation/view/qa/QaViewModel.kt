/*
 * Runs the Q&A use cases and exposes their results as four LiveData streams: the full question
 * set, one user's Q&A, the genie Q&A reply and the post reply. Each load method passes the use
 * case a StatefulObserver bound to this view model. It publishes a success wrapper from onSuccess
 * only; no other outcome is handled here. Each stream is reachable both through a getX function
 * and through an xMutableData property, and both return the same object.
 */
package com.quarilia.presentation.view.qa

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.cloud.request.GenieQaRequest
import com.quarilia.data.cloud.request.onboarding.qa.PostQARequest
import com.quarilia.data.entity.QaMapper
import com.quarilia.data.entity.GetAllQuestAnsEntity
import com.quarilia.domain.usecase.GenieQaUseCase
import com.quarilia.domain.usecase.GetAllQuestAnsUseCase
import com.quarilia.domain.usecase.PostQAUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UserLookupUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger

class QaViewModel(
    private var getAllQuestAnsUC: GetAllQuestAnsUseCase,
    private var postQAUC: PostQAUseCase,
    private var genieQaUC: GenieQaUseCase,
    private var getGenieQaUC: UserLookupUseCase
) : BaseViewModel() {

    /**
     * Each of these fields is returned as-is by its getter function and by its matching property,
     * so a value set through either one reaches observers of both.
     */
    private var allQuestAnsLiveData: MutableLiveData<ResponseWrapper<QaResponse>> = MutableLiveData()
    private var userQaLiveData: MutableLiveData<ResponseWrapper<QaResponse>> = MutableLiveData()
    private var postQaLiveData: MutableLiveData<ResponseWrapper<QaMessage>> = MutableLiveData()
    private var genieQaLiveData: MutableLiveData<ResponseWrapper<QaMessage>> = MutableLiveData()

    init {
        Logger.logDebug("vm_debug_tag: ${QaViewModel::class.java.simpleName}")
    }


    fun loadAllQuestAns(emptyRequest: EmptyRequest) {

        // The result is published only when data is non-null and has at least one item. An empty
        // result leaves the LiveData unchanged, so observers get no callback.
        getAllQuestAnsUC.execute(object : StatefulObserver<GetAllQuestAnsEntity>(this@QaViewModel) {
            override fun onSuccess(result: GetAllQuestAnsEntity) {
                val questAnsList = result.toViewModel()
                if (questAnsList.data != null && questAnsList.data!!.size > 0) {
                    allQuestAnsMutableData.setValue(ResponseWrapper.success(questAnsList))
                }
            }
        }, emptyRequest, 3)
    }

    fun getAllQuestAnsLiveData(): MutableLiveData<ResponseWrapper<QaResponse>> {
        return allQuestAnsLiveData
    }

    fun getUserQaLiveData(): MutableLiveData<ResponseWrapper<QaResponse>> {
        return userQaLiveData
    }

    /**
     * This is the same object getAllQuestAnsLiveData returns; onSuccess writes through it.
     */
    val allQuestAnsMutableData: MutableLiveData<ResponseWrapper<QaResponse>>
        get() = allQuestAnsLiveData

    fun loadUserQa(userId: String){

        // The userId string itself is passed as the request.
        getGenieQaUC.execute(object : StatefulObserver<GetAllQuestAnsEntity>(this@QaViewModel) {
            override fun onSuccess(result: GetAllQuestAnsEntity) {
                val questAnsList = result.toViewModel()
                // Unlike loadAllQuestAns, this publishes even when the converted data is null or
                // empty. setValue is used, which LiveData allows only on the main thread.
                userQaMutableData.setValue(ResponseWrapper.success(questAnsList))
            }
        }, userId)
    }

    fun getGenieQaLiveData(): MutableLiveData<ResponseWrapper<QaMessage>> {
        return genieQaLiveData
    }

    val userQaMutableData: MutableLiveData<ResponseWrapper<QaResponse>>
        get() = userQaLiveData

    fun getPostQaLiveData(): MutableLiveData<ResponseWrapper<QaMessage>> {
        return postQaLiveData
    }

    fun loadGenieQa(genieQaRequest: GenieQaRequest) {
        genieQaUC.execute(object : StatefulObserver<QaMapper>(this@QaViewModel) {
            override fun onSuccess(result: QaMapper) {
                // toQaState is called once for the check and again for the value. When message is
                // null, nothing is published and resetBaseJob is not called.
                if (result.toQaState().message != null) {
                    resetBaseJob()
                    genieQaMutableData.setValue(ResponseWrapper.success(result.toQaState()))
                }
            }
        }, genieQaRequest)
    }


    val genieQaMutableData: MutableLiveData<ResponseWrapper<QaMessage>>
        get() = genieQaLiveData

    val postQaMutableData: MutableLiveData<ResponseWrapper<QaMessage>>
        get() = postQaLiveData

    fun postQa(postQARequest: PostQARequest) {
        postQAUC.execute(object : StatefulObserver<QaMapper>(this@QaViewModel) {
            override fun onSuccess(result: QaMapper) {
                // Same pattern as loadGenieQa: resetBaseJob runs before publishing, and both are
                // skipped when the converted message is null.
                if (result.toQaState().message != null) {
                    resetBaseJob()
                    postQaMutableData.setValue(ResponseWrapper.success(result.toQaState()))
                }
            }
        }, postQARequest, 3)
    }


}
