/*
 * Turns an AuthorizationOtpGetCodeRequest into a single call to the repository's fetchAuthOtpCode
 * and returns the Observable of AuthorizationOtpGetCodeEntity that the call yields.
 */
package com.quarilia.d.f.r6.auth

import com.quarilia.data.cloud.request.orowealth.AuthorizationOtpGetCodeRequest
import com.quarilia.auth.model.AuthorizationOtpGetCodeEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class AuthorizationOtpGetCodeUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<AuthorizationOtpGetCodeEntity, AuthorizationOtpGetCodeRequest>() {
	override fun buildObservable(param: AuthorizationOtpGetCodeRequest): Observable<AuthorizationOtpGetCodeEntity> {
		// Seven request fields are passed by position in this order, so reordering them changes
		// which value fills each parameter of fetchAuthOtpCode.
		return oroRepository.fetchAuthOtpCode(param.client_id, param.response_type, param.redirect_uri, param.scope, param.state, param.email, param.otp)
	}
}
