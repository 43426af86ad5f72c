/*
 * Looks up reward points by passing eventCode and userId to the repository's fetchRewardPoints and
 * returning its Observable of GetOroRewardPointsEntity.
 */
package com.quarilia.d.f.r6.kyc

import com.quarilia.data.cloud.request.orowealth.GetOroRewardPointsRequest
import com.quarilia.data.reward.GetOroRewardPointsEntity
import com.quarilia.repository.AnalyticsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class GetOroRewardPointsUseCase(private val oroRepository: AnalyticsRepository) : RequestUseCase<GetOroRewardPointsEntity, GetOroRewardPointsRequest>() {
	override fun buildObservable(param: GetOroRewardPointsRequest): Observable<GetOroRewardPointsEntity> {
		// No accessToken is sent, unlike the other calls in this package; the request contributes
		// only the event code and the user id.
		return oroRepository.fetchRewardPoints(param.eventCode, param.userId)
	}

}
