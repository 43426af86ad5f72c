/*
 * Fetches the KYC user profile using only the access token and returns an Observable of
 * KycUserProfileEntity.
 */
package com.quarilia.d.f.r6.kyc

import com.quarilia.data.cloud.request.orowealth.userProfile.KYCUserProfileRequest
import com.quarilia.entity.bse.KycUserProfileEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class KycUserProfileUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<KycUserProfileEntity, KYCUserProfileRequest>() {
	override fun buildObservable(param: KYCUserProfileRequest): Observable<KycUserProfileEntity> {
		// Only accessToken is read from the request; any other field it carries never reaches the
		// repository.
		return oroRepository.fetchKycUserProfile(param.accessToken)
	}
}
