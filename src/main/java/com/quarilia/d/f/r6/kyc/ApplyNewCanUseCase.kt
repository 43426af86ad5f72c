/*
 * Forwards an ApplyNewCanRequest to the repository's applyNewCan and returns its Observable of
 * ApplyNewCanEntity; unlike ApplyNewCan2UseCase, it sends only eight fields.
 */
package com.quarilia.d.f.r6.kyc

import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCanRequest
import com.quarilia.data.entity.onboarding.ApplyNewCanEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class ApplyNewCanUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<ApplyNewCanEntity, ApplyNewCanRequest>() {
	override fun buildObservable(param: ApplyNewCanRequest): Observable<ApplyNewCanEntity> {
		// Platform comes before source here, and checkExisting and forBse are passed through
		// untouched, so the order must follow applyNewCan's parameters.
		return oroRepository.applyNewCan(param.accessToken, param.pan, param.dob, param.checkExisting, param.isAjax, param.Platform, param.source, param.forBse)
	}
}
