/*
 * Passes a whole ApplyNewCan2Request, field by field, to the repository's applyNewCan2 and returns
 * its Observable of ApplyNewCan2Entity. The argument list is the same, in content and order, as
 * the one SaveKycUseCase sends to saveKycForm.
 */
package com.quarilia.d.f.r6.kyc

import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCan2Request
import com.quarilia.data.entity.onboarding.ApplyNewCan2Entity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class ApplyNewCan2UseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<ApplyNewCan2Entity, ApplyNewCan2Request>() {
	override fun buildObservable(param: ApplyNewCan2Request): Observable<ApplyNewCan2Entity> {
		// Twenty-seven values are passed by position, and nothing here maps them by name, so
		// adding or reordering a field means changing this call and applyNewCan2 together.
		return oroRepository.applyNewCan2(param.accessToken, param.pan, param.email, param.dob, param.gender, param.nationality, param.cob, param.indianTaxRes,
			param.residentialStatus, param.politicallyExposed, param.income, param.occupation, param.martialStatus, param.name, param.fName, param.pob,
			param.mobile, param.address1, param.address2, param.addressProof, param.city, param.state, param.pincode, param.country, param.isAjax,
			param.source, param.Platform)
	}
}
