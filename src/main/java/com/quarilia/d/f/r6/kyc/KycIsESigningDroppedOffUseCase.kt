/*
 * Passes an access token and a pan to the repository's fetchOnboardingToken and returns the
 * Observable of KycESignFormEntity that it yields.
 */
package com.quarilia.d.f.r6.kyc

import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCIsESigningDroppedOffRequest
import com.quarilia.data.entity.onboarding.KycESignFormEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class KycIsESigningDroppedOffUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<KycESignFormEntity, KYCIsESigningDroppedOffRequest>() {
	override fun buildObservable(param: KYCIsESigningDroppedOffRequest): Observable<KycESignFormEntity> {
		// Only accessToken and pan are forwarded; no drop-off decision is made in this method,
		// which returns the repository's Observable unchanged.
		return oroRepository.fetchOnboardingToken(param.accessToken, param.pan)
	}
}
