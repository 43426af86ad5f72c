/*
 * Forwards an UploadPdfRequest's token, userdetailedcas value and password to the repository's
 * uploadPdf, returning its Observable of UploadPdfEntity.
 */
package com.quarilia.d.f.r6.auth

import com.quarilia.data.cloud.request.orowealth.UploadPdfRequest
import com.quarilia.auth.model.UploadPdfEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class UploadPdfUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<UploadPdfEntity, UploadPdfRequest>() {
	override fun buildObservable(param: UploadPdfRequest): Observable<UploadPdfEntity> {
		// password must be non-null: the !! throws a NullPointerException while the Observable is
		// being built, before uploadPdf is called.
		return oroRepository.uploadPdf(param.accessToken, param.userdetailedcas, param.password!!)
	}
}
