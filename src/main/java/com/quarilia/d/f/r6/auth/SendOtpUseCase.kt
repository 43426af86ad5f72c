/*
 * Sends an OTP request by passing the fields of an OrowealthSendOtpRequest to the repository's
 * sendOtp and returning the resulting Observable.
 */
package com.quarilia.d.f.r6.auth

import com.quarilia.data.cloud.request.orowealth.OrowealthSendOtpRequest
import com.quarilia.auth.model.SendOrowealthOtpEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class SendOtpUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<SendOrowealthOtpEntity, OrowealthSendOtpRequest>() {
	override fun buildObservable(param: OrowealthSendOtpRequest): Observable<SendOrowealthOtpEntity> {
		// Four fields go through in this order; generateEmailOtp and partner are passed as they
		// are, with no defaulting here.
		return oroRepository.sendOtp(param.client_id, param.email, param.generateEmailOtp, param.partner)
	}
}
