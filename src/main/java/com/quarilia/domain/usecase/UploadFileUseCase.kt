/*
 * Uploads the multipart part held by an UploadFileRequest through PortfolioApi.uploadFile,
 * yielding ImportPortfolioDraft.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.UploadFileRequest
import com.quarilia.data.entity.ImportPortfolioDraft
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

/**
 * Call api to upload file
 */
class UploadFileUseCase(private val portfolioRepository: PortfolioApi) : RequestUseCase<ImportPortfolioDraft, UploadFileRequest>() {

    /**
     * imageMultipart is forced with !!, so a missing part throws NullPointerException before any
     * Observable exists.
     */
    override fun buildObservable(param: UploadFileRequest): Observable<ImportPortfolioDraft> = portfolioRepository.uploadFile(param.imageMultipart!!)
}
