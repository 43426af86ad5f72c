/*
 * Maps a GetOauthTokenRequest onto the repository's fetchOauthToken and returns its Observable of
 * GetOauthTokenEntity, with no transformation in between.
 */
package com.quarilia.d.f.r6.auth

import com.quarilia.data.cloud.request.orowealth.GetOauthTokenRequest
import com.quarilia.auth.model.GetOauthTokenEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class GetOauthTokenUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<GetOauthTokenEntity, GetOauthTokenRequest>() {
	override fun buildObservable(param: GetOauthTokenRequest): Observable<GetOauthTokenEntity> {
		// Both code and refresh_token are forwarded on every call, whatever grant_type holds; this
		// method makes no choice between them.
		return oroRepository.fetchOauthToken(param.client_id, param.client_secret, param.redirect_uri, param.grant_type, param.code, param.refresh_token)
	}
}
