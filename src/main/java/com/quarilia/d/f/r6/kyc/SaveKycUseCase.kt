/*
 * Saves the KYC form by passing every field of a SaveKycRequest to the repository's saveKycForm
 * and returning its Observable of SaveKycFormEntity. GetSavedKycFormUseCase reads back the same
 * entity type.
 */
package com.quarilia.d.f.r6.kyc

import com.quarilia.data.cloud.request.orowealth.non_kyc.SaveKycRequest
import com.quarilia.data.entity.onboarding.SaveKycFormEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class SaveKycUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<SaveKycFormEntity, SaveKycRequest>() {
	override fun buildObservable(param: SaveKycRequest): Observable<SaveKycFormEntity> {
		// The 27 arguments match ApplyNewCan2UseCase's list in content and order. If the two forms
		// must stay in step, change both calls, and keep the order that saveKycForm's parameters
		// require.
		return oroRepository.saveKycForm(param.accessToken, param.pan, param.email, param.dob, param.gender, param.nationality, param.cob, param.indianTaxRes,
			param.residentialStatus, param.politicallyExposed, param.income, param.occupation, param.martialStatus, param.name, param.fName, param.pob,
			param.mobile, param.address1, param.address2, param.addressProof, param.city, param.state, param.pincode, param.country, param.isAjax,
			param.source, param.Platform)
	}
}
