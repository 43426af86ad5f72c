/*
 * Turns a DownloadFileRequest into the portfolio repository's importPortfolio call and returns its
 * ImportPortfolioEntity stream. Only the request's fileName is passed on, and no other field is
 * used.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.DownloadFileRequest
import com.quarilia.data.entity.ImportPortfolioEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

class DownloadFileUseCase(private val portfolioRepository: PortfolioApi) :
    RequestUseCase<ImportPortfolioEntity, DownloadFileRequest>() {

    override fun buildObservable(param: DownloadFileRequest): Observable<ImportPortfolioEntity> =
        portfolioRepository.importPortfolio(
            param.fileName
        )
}
