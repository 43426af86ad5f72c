/*
 * Runs the download and upload use cases and publishes each successful result as LiveData.
 * downloadFile hands its request to DownloadFileUseCase and posts every emitted entity, converted
 * to BrokerInfo, to downloadResult. uploadFile wraps a file as a multipart part, sends it through
 * UploadFileUseCase and posts the converted draft to uploadResult. Both observers are built with
 * this view model, and only success values are posted here.
 */
package com.quarilia.presentation.view.portfolio.importportfolio

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.DownloadFileRequest
import com.quarilia.data.cloud.request.UploadFileRequest
import com.quarilia.data.entity.ImportPortfolioDraft
import com.quarilia.data.entity.ImportPortfolioEntity
import com.quarilia.domain.usecase.DownloadFileUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UploadFileUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ImportPortfolioViewModel(
    private val downloadFileUseCase: DownloadFileUseCase,
    private val uploadFileUseCase: UploadFileUseCase
) : BaseViewModel() {

    /**
     * Both LiveData fields are public and mutable, and the getters below return these same
     * instances rather than read-only views.
     */
    val downloadResult = MutableLiveData<ResponseWrapper<BrokerInfo>>()
    val uploadResult = MutableLiveData<ResponseWrapper<ImportPortfolioResponse>>()

    fun getDownloadResultLiveData(): MutableLiveData<ResponseWrapper<BrokerInfo>> {
        return downloadResult
    }

    fun getUploadResultLiveData(): MutableLiveData<ResponseWrapper<ImportPortfolioResponse>> {
        return uploadResult
    }

    fun downloadFile(downloadFileRequest: DownloadFileRequest) {
        downloadFileUseCase.execute(
            object : StatefulObserver<ImportPortfolioEntity>(this) {
                override fun onNext(t: ImportPortfolioEntity) {
                    // postValue lets the use case deliver from a background thread; if several
                    // values are posted before the main thread runs, observers see only the
                    // latest.
                    getDownloadResultLiveData().also { result ->
                        t.let { importPortfolioEntity ->
                            result.postValue(
                                ResponseWrapper.success(importPortfolioEntity.toImportPortfolioModel())
                            )
                        }
                    }
                }
            }, downloadFileRequest
        )
    }

    fun uploadFile(path: File) {
        val body = path.asRequestBody("*/*".toMediaTypeOrNull())
        // The server receives the file under the form field "file", with its name on disk as the
        // filename.
        val multiPartBody: MultipartBody.Part = MultipartBody.Part.createFormData("file", path.name, body)
        uploadFileUseCase.execute(
            object : StatefulObserver<ImportPortfolioDraft>(this) {
                override fun onNext(t: ImportPortfolioDraft) {
                    uploadResult.also { result ->
                        t.let { importPortfolioEntity ->
                            result.postValue(
                                ResponseWrapper.success(importPortfolioEntity.toImportPortfolio())
                            )
                        }
                    }
                }
            }, UploadFileRequest().apply {
                imageMultipart = multiPartBody
            })
    }

}
