/*
 * Fetches a ReferralCodeRequest for a user through GenieApi.getOverview, using only the userId of
 * a UserLoginLogsRequest.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.onboarding.login.UserLoginLogsRequest
import com.quarilia.data.request.referral.ReferralCodeRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class UserLoginLogsUseCase(private val userRepository: GenieApi) :
    RequestUseCase<ReferralCodeRequest, UserLoginLogsRequest>() {
    override fun buildObservable(param: UserLoginLogsRequest): Observable<ReferralCodeRequest> {
        // The userId is forwarded unchanged and the repository Observable is returned without
        // mapping.
        return userRepository.getOverview(param.userId)
    }
}
