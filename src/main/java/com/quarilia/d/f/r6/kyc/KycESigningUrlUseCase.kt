/*
 * Requests a KYC document for a pan and mobile number through the repository's
 * fetchKycDocumentByType and emits a KycDocumentEntity.
 */
package com.quarilia.d.f.r6.kyc

import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCeSigningUrlRequest
import com.quarilia.data.entity.onboarding.KycDocumentEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class KycESigningUrlUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<KycDocumentEntity, KYCeSigningUrlRequest>() {
	override fun buildObservable(param: KYCeSigningUrlRequest): Observable<KycDocumentEntity> {
		// No type value is taken from the request; token, pan and mobile are the only values that
		// reach the repository.
		return oroRepository.fetchKycDocumentByType(param.accessToken, param.pan, param.mobile)
	}
}
