/*
 * Single-request counterpart of KycGetCodeAmcListUseCase: fetches one KycAmcCodeEntity for an
 * access token and an AMFI code.
 */
package com.quarilia.d.f.r6.kyc

import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCGetCodeAmcRequest
import com.quarilia.data.remote.order.cart.KycAmcCodeEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class KycGetCodeAmcUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<KycAmcCodeEntity, KYCGetCodeAmcRequest>() {
	override fun buildObservable(param: KYCGetCodeAmcRequest): Observable<KycAmcCodeEntity> {
		// This is the same fetchKycAmcCode call that the list variant makes for each element.
		return oroRepository.fetchKycAmcCode(param.accessToken, param.codeAMFI)
	}
}
