package com.quarilia.presentation.view.orowealth_setup.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.d.f.r6.kyc.UploadKycDocumentsUseCase
import com.quarilia.data.cloud.request.orowealth.non_kyc.UploadKYCDocumentsRequest
import com.quarilia.data.entity.onboarding.UploadKycDocEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.orowealth_setup.kyc.DocumentUploadResult
import java.io.File
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads one KYC proof file (the bank proof sheet's) and posts the server's reply to
 * uploadResult().
 */
class KycUploadViewModel(private val uploadKycDocUC: UploadKycDocumentsUseCase) : BaseViewModel() {

    private val uploadLiveData = MutableLiveData<ResponseWrapper<DocumentUploadResult>>()

    fun uploadResult(): MutableLiveData<ResponseWrapper<DocumentUploadResult>> = uploadLiveData

    /**
     * The file goes out as the multipart part "useruploadcandocs" with the content type its name
     * implies (image/jpeg when the name says nothing).
     */
    fun uploadDocument(accessToken: String, email: String, pan: String, type: String, file: File) {
        val contentType = URLConnection.guessContentTypeFromName(file.name) ?: "image/jpeg"
        val request = UploadKYCDocumentsRequest()
        request.accessToken = accessToken
        request.email = email
        request.pan = pan
        request.type = type
        request.useruploadcandocs = MultipartBody.Part.createFormData(
            "useruploadcandocs", file.name, file.asRequestBody(contentType.toMediaTypeOrNull())
        )
        uploadKycDocUC.execute(object : StatefulObserver<UploadKycDocEntity>(this) {
            override fun onSuccess(t: UploadKycDocEntity) {
                uploadLiveData.value = ResponseWrapper.success(t.toSetupEntity())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                uploadLiveData.value = ResponseWrapper.error(null, e.message)
            }
        }, request)
    }
}
