/*
 * Uploads KYC documents by passing the token, email, pan, type and useruploadcandocs to the
 * repository's uploadKycDoc and returning its Observable of UploadKycDocEntity.
 */
package com.quarilia.d.f.r6.kyc

import com.quarilia.data.cloud.request.orowealth.non_kyc.UploadKYCDocumentsRequest
import com.quarilia.data.entity.onboarding.UploadKycDocEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class UploadKycDocumentsUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<UploadKycDocEntity, UploadKYCDocumentsRequest>() {
	override fun buildObservable(param: UploadKYCDocumentsRequest): Observable<UploadKycDocEntity> {
		// Email comes before pan here, but KycUserDocStatusUseCase sends pan first, so this order
		// must follow uploadKycDoc rather than the other calls.
		return oroRepository.uploadKycDoc(param.accessToken, param.email, param.pan, param.type, param.useruploadcandocs)
	}
}
