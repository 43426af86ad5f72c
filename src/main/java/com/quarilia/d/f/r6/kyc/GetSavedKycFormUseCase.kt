/*
 * Loads a saved KYC form for a pan and returns an Observable of SaveKycFormEntity, the same entity
 * type that SaveKycUseCase produces.
 */
package com.quarilia.d.f.r6.kyc

import com.quarilia.data.cloud.request.orowealth.non_kyc.GetSavedKYCFormRequest
import com.quarilia.data.entity.onboarding.SaveKycFormEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class GetSavedKycFormUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<SaveKycFormEntity, GetSavedKYCFormRequest>() {
	override fun buildObservable(param: GetSavedKYCFormRequest): Observable<SaveKycFormEntity> {
		// The repository method called is fetchESignForm, and only the token and pan are sent.
		return oroRepository.fetchESignForm(param.accessToken, param.pan)
	}
}
