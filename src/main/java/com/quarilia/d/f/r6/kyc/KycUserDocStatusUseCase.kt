/*
 * Queries KYC document status for a pan and an email through the repository's fetchKycDocStatus
 * and emits a KycUserDocStatusEntity.
 */
package com.quarilia.d.f.r6.kyc

import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.entity.onboarding.KycUserDocStatusEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class KycUserDocStatusUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<KycUserDocStatusEntity, KYCUserDocStatusRequest>() {
	override fun buildObservable(param: KYCUserDocStatusRequest): Observable<KycUserDocStatusEntity> {
		// Token, pan and email are forwarded in that order, with no validation or defaulting here.
		return oroRepository.fetchKycDocStatus(param.accessToken, param.pan, param.email)
	}
}
