/*
 * Handles KYC onboarding calls for the OroWealth setup: fetching a user's document status,
 * uploading a document image or video, and storing KYC data. Each public action runs its use case
 * with a StatefulObserver. The observer publishes the mapped result, or an error carrying only the
 * exception message, into one of three LiveData fields that the screen observes. Several getters
 * are aliases that return the same LiveData, so observers under either name see the same updates.
 */
package com.quarilia.presentation.view.orowealth_setup.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.StoreDataRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.UploadKYCDocumentsRequest
import com.quarilia.data.entity2.OroSetupStatusEntity
import com.quarilia.data.entity.onboarding.KycUserDocStatusEntity
import com.quarilia.data.entity.onboarding.UploadKycDocEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.oro.requests.StoreDataUseCase
import com.quarilia.d.f.r6.kyc.KycUserDocStatusUseCase
import com.quarilia.d.f.r6.kyc.UploadKycDocumentsUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_setup.progress.DocUploadResponse
import com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus
import com.quarilia.presentation.view.orowealth_setup.kyc.DocumentUploadResult
import com.quarilia.presentation.view.utils.Logger
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class KycDocumentViewModel internal constructor(
    private val userDocStatusUC: KycUserDocStatusUseCase,
    private val uploadKycDocUC: UploadKycDocumentsUseCase,
    private val mKYCStoreDataUC: StoreDataUseCase
) : BaseViewModel() {
    /**
     * Each field holds the latest result of one kind of action; setValue replaces the previous
     * value, so only the newest result is kept.
     */
    private val userDocStatusLiveData = MutableLiveData<ResponseWrapper<KycUserDocStatus>>()
    private val storeKycDataLiveData = MutableLiveData<ResponseWrapper<DocUploadResponse>>()
    private val uploadKycDocLiveData = MutableLiveData<ResponseWrapper<DocumentUploadResult>>()

    init {
        Logger.logDebug("vm_debug_tag: " + KycDocumentViewModel::class.java.simpleName)
    }

    /**
     * The outcome goes to storeKycDataLiveData, which both getStoreKycDataResult and
     * getStoreKycDataStatus return.
     */
    fun storeKycData(mKYCStoreDataRequest: StoreDataRequest) {
        mKYCStoreDataUC.execute(object : StatefulObserver<OroSetupStatusEntity>(this) {
            override fun onSuccess(t: OroSetupStatusEntity) {
                val model = t.toModel()
                // setValue must run on the main thread, so the use case has to deliver onSuccess
                // and onError there.
                getStoreKycDataResult().setValue(ResponseWrapper.success(t.toModel()))
            }

            override fun onError(e: Throwable) {
                // super.onError runs first, so the base observer's handling happens before the
                // error is published.
                super.onError(e)
                getStoreKycDataResult().setValue(ResponseWrapper.error(null,e.message))
            }
        }, mKYCStoreDataRequest)
    }

    fun getUploadKycDocResult(): MutableLiveData<ResponseWrapper<DocumentUploadResult>> {
        return uploadKycDocLiveData;
    }

    fun getUserDocStatusResult(): MutableLiveData<ResponseWrapper<KycUserDocStatus>> {
        return userDocStatusLiveData
    }

    fun getStoreKycDataResult(): MutableLiveData<ResponseWrapper<DocUploadResponse>> {
        return storeKycDataLiveData
    }

    /**
     * Returns the same LiveData as getStoreKycDataResult.
     */
    fun getStoreKycDataStatus(): MutableLiveData<ResponseWrapper<DocUploadResponse>> {
        return storeKycDataLiveData;
    }

    /**
     * Returns the same LiveData as getUploadKycDocResult.
     */
    fun getUploadKycDocStatus(): MutableLiveData<ResponseWrapper<DocumentUploadResult>> {
        return uploadKycDocLiveData;
    }

    /**
     * Sends the file as a multipart part named useruploadcandocs with type image/jpeg, together
     * with the token and user fields in one request.
     */
    fun uploadKycDocumentImage(
        accessToken: String,
        email: String,
        pan: String,
        type: String,
        useruploadcandocs: File
    ) {
        // The body is read from the file when the request is written, so the file must still exist
        // when the upload runs.
        val requestBody = useruploadcandocs.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val document = MultipartBody.Part.createFormData(
            "useruploadcandocs", useruploadcandocs.name,
            requestBody
        )
        val uploadRequest = UploadKYCDocumentsRequest()
        uploadRequest.accessToken = accessToken
        uploadRequest.email = email
        uploadRequest.pan = pan
        uploadRequest.type = type
        uploadRequest.useruploadcandocs = document
        // Image and video uploads both publish to uploadKycDocLiveData, so the observer cannot
        // tell which upload a result belongs to.
        uploadKycDocUC.execute(object : StatefulObserver<UploadKycDocEntity>(this) {
            override fun onSuccess(t: UploadKycDocEntity) {
                val uploadDocResult = t.toSetupEntity()
                getUploadKycDocResult().setValue(ResponseWrapper.success(t.toSetupEntity()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getUploadKycDocResult().setValue(ResponseWrapper.error(null,e.message))
            }
        }, param = uploadRequest)
    }

    /**
     * Works like uploadKycDocumentImage except that the part is typed video/mp4.
     */
    fun uploadKycDocumentVideo(
        accessToken: String,
        email: String,
        pan: String,
        type: String,
        useruploadcandocs: File
    ) {

        val requestBody = useruploadcandocs.asRequestBody("video/mp4".toMediaTypeOrNull())
        val document = MultipartBody.Part.createFormData(
            "useruploadcandocs", useruploadcandocs.name,
            requestBody
        )

        val uploadRequest = UploadKYCDocumentsRequest()
        uploadRequest.accessToken = accessToken
        uploadRequest.email = email
        uploadRequest.pan = pan
        uploadRequest.type = type
        uploadRequest.useruploadcandocs = document

        uploadKycDocUC.execute(object : StatefulObserver<UploadKycDocEntity>(this) {

            override fun onSuccess(t: UploadKycDocEntity) {
                val uploadDocResult = t.toSetupEntity()
                getUploadKycDocResult().setValue(ResponseWrapper.success(t.toSetupEntity()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getUploadKycDocResult().setValue(ResponseWrapper.error(null,e.message))
            }

        }, param = uploadRequest)
    }

    /**
     * Publishes to userDocStatusLiveData, which getUserDocStatusLiveData also returns.
     */
    fun fetchUserDocStatus(request: KYCUserDocStatusRequest) {
        userDocStatusUC.execute(object : StatefulObserver<KycUserDocStatusEntity>(this) {
            override fun onSuccess(t: KycUserDocStatusEntity) {
                val userDocStatus = t.toEntity()
                getUserDocStatusResult().setValue(ResponseWrapper.success(t.toEntity()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getUserDocStatusResult().setValue(ResponseWrapper.error(null,e.message))
            }

        }, param = request)
    }

    /**
     * Alias of getUserDocStatusResult.
     */
    fun getUserDocStatusLiveData() = userDocStatusLiveData
}
