/*
 * Fetches AMC codes for several requests at once by making one repository call per request and
 * handing the list to the ZipRequestUseCase base.
 */
package com.quarilia.d.f.r6.kyc

import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCGetCodeAmcRequest
import com.quarilia.data.remote.order.cart.KycAmcCodeEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.ZipRequestUseCase
import io.reactivex.Observable

class KycGetCodeAmcListUseCase(private val oroRepository: AnalyticsRepository) : ZipRequestUseCase<KycAmcCodeEntity, List<KYCGetCodeAmcRequest>>() {
	override fun buildObservables(param: List<KYCGetCodeAmcRequest>): List<Observable<KycAmcCodeEntity>> {
		val result = ArrayList<Observable<KycAmcCodeEntity>>()
		// Order is kept, so the i-th Observable belongs to the i-th request. An empty input gives
		// an empty list, and duplicate requests give duplicate calls.
		for (request in param) {
			result.add(oroRepository.fetchKycAmcCode(request.accessToken, request.codeAMFI))
		}
		return result
	}
}
